/*
 * Lets admins abort a loot event that is either prepared or started. execute checks both
 * LootEventSystem flags and calls resetEvent. It then announces the cancellation to every online
 * player with the shared prefix and confirms to the caller. With neither flag set, it returns 0.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.config.ConfigManager;

/**
 * Handles the command to cancel an active or prepared loot event
 */
public class CancelCommand {

    /**
     * Builds the cancel command tree
     */
    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("cancel")
                .requires(source -> source.method_9259(ConfigManager.CONFIG.adminPermissionLevel))
                .executes(CancelCommand::execute);
    }

    /**
     * Cancels the current event if one is active or prepared
     */
    public static int execute(CommandContext<class_2168> context) {
        // Either flag alone is enough, so an event that is started but not marked prepared is
        // cancelled the same way.
        if (LootEventSystem.isEventStarted() || LootEventSystem.isEventPrepared()) {
            // The reset runs before the broadcast and the feedback, so both messages go out only
            // after the event state has been cleared.
            LootEventSystem.resetEvent();
            CommandUtil.broadcastMessage(context.getSource().method_9211(),
                    CommandUtil.getPrefix().method_10852(CommandUtil.failText("The event has been cancelled! Sorry everyone!")));
            context.getSource().method_9226(() -> CommandUtil.warningText("Event has been cancelled, loot removed and the parameters have been wiped"), false);
            return 1;
        } else {
            context.getSource().method_9213(CommandUtil.failText("There is no event prepared or underway!"));
            return 0;
        }
    }
}
