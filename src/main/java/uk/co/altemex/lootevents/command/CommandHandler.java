/*
 * Registers the mod's command tree when the registration event fires. A cle root collects every
 * subcommand builder, and the registry access is passed only to the blacklist branch. An event
 * root redirects into that tree, so both names accept the same subcommands. Running either root
 * with nothing after it shows InfoCommand's output.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.tree.CommandNode;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

/**
 * Main command handler for Loot Events mod
 */
public class CommandHandler {

    /**
     * Registers all command aliases and builds command tree
     */
    public static void init() {
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Build base command tree
            var base = class_2170.method_9247("cle")
                    .executes(InfoCommand::execute)
                    .then(InfoCommand.build())
                    .then(SettingsCommand.build())
                    .then(PlayersCommand.build())
                    .then(SetCommand.build())
                    .then(PrepareCommand.build())
                    .then(CancelCommand.build())
                    .then(StartCommand.build())
                    .then(JoinCommand.build())
                    .then(LeaveCommand.build())
                    .then(ClaimCommand.build())
                    .then(ListUnclaimedRewardsCommand.build())
                    .then(AllUnclaimedRewardsCommand.build())
                    .then(BlacklistedItemsCommand.build(registryAccess));

            // Get root node and register variants
            CommandNode<class_2168> cleNode = base.build();
            dispatcher.register(base);
            // The redirect sends any following words to the cle tree. executes on this node
            // handles the case where nothing follows the event name.
            dispatcher.register(class_2170.method_9247("event")
                    .executes(InfoCommand::execute)
                    .redirect(cleNode));
        });
    }
}
