package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.config.ConfigManager;

/**
 * Handles the command to prepare a loot event (allows setup before starting)
 */
public class PrepareCommand {

    /**
     * Builds the prepare command tree
     */
    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("prepare")
                .requires(source -> source.method_9259(ConfigManager.CONFIG.adminPermissionLevel)) // Permission check
                .executes(PrepareCommand::execute); // Command execution
    }

    /**
     * Executes the prepare command logic
     */
    public static int execute(CommandContext<class_2168> context) {
        // Check if event is already started (can't prepare while running)
        if (LootEventSystem.isEventStarted()) {
            // A running event blocks preparation; it has to be cancelled first.
            context.getSource().method_9213(CommandUtil.failText("You cannot prepare an event as one is already underway."));
            return 0;
        }
        // Check if another event is currently being prepared
        if (LootEventSystem.isEventPrepared()) {
            // Preparing over an existing preparation still succeeds; the sender is only warned.
            context.getSource().method_9226(() -> CommandUtil.warningText("An event was already being prepared. It has been reset. You can now prepare your event."), false);
            context.getSource().method_9226(() -> CommandUtil.warningText("Use the '/cle set' command to setup everything."), false);
            // Both branches broadcast and then call prepareEvent in the same order; they differ
            // only in the messages sent to the sender.
            CommandUtil.broadcastMessage(context.getSource().method_9211(), CommandUtil.getPrefix().method_10852(CommandUtil.styledText("Event preparation is underway! Use /cle join to sign up for the event!", CommandUtil.AQUA)));
            LootEventSystem.prepareEvent();
            return 1;
        } else { // Prepare new event if none is being prepared
            // With no event prepared or started, this is the plain first-time preparation path.
            context.getSource().method_9226(() -> CommandUtil.successText("Event preparation started!"), false);
            context.getSource().method_9226(() -> CommandUtil.warningText("Use the '/cle set' command to setup everything."), false);
            CommandUtil.broadcastMessage(context.getSource().method_9211(), CommandUtil.getPrefix().method_10852(CommandUtil.styledText("Event preparation is underway! Use /cle join to sign up for the event!", CommandUtil.AQUA)));
            LootEventSystem.prepareEvent();
            return 1;
        }
    }
}
