/*
 * Builds the admin "settings" subcommand, which prints the current ConfigManager.CONFIG values and
 * the LootEventSystem event state as formatted rows between two gold banner lines. Each setting
 * row goes through checkValid, which turns a null value into a "NOT SET" row. The status block
 * picks one of three messages from isEventPrepared and isEventStarted. Nothing is modified, and
 * execute returns 1 on every path.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_5250;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.config.ConfigManager;

public class SettingsCommand {

    public static ArgumentBuilder<class_2168, ?> build() {
        // Uses the same permission predicate as the set and start commands, read from CONFIG
        // whenever the predicate is evaluated.
        return class_2170.method_9247("settings")
                .requires(source -> source.method_9259(ConfigManager.CONFIG.adminPermissionLevel))
                .executes(SettingsCommand::execute);
    }

    /**
     * Execute the settings command in order to view the current settings for the
     * event system
     * 
     * @param context The command context
     * @return An integer representing the status of the command
     */
    public static int execute(CommandContext<class_2168> context) {
        // The banner is sent first, and the closing banner last, so the rows appear framed in
        // order.
        context.getSource().method_9226(
                () -> CommandUtil.styledText("=== Current CLE Settings ===", CommandUtil.GOLD),
                false);
        context.getSource()
                .method_9226(() -> checkValid("Announcer Name", ConfigManager.CONFIG.announcerName), false);
        context.getSource().method_9226(
                () -> checkValid("Admin Permission Level", ConfigManager.CONFIG.adminPermissionLevel),
                false);
        // The row shows the list's size plus a pointer to another command. Because the built
        // string is never null, this row is never shown as "NOT SET".
        context.getSource().method_9226(
                () -> checkValid("Blacklisted Items",
                        ConfigManager.CONFIG.blacklistedItems.size() + " (/cle blacklistedItems)"),
                false);
        context.getSource()
                .method_9226(() -> checkValid("Event Countdown (seconds)",
                        ConfigManager.CONFIG.eventCountdownSeconds), false);
        context.getSource()
                .method_9226(() -> checkValid("Event Duration (seconds)",
                        ConfigManager.CONFIG.eventDurationSeconds), false);
        context.getSource()
                .method_9226(() -> checkValid("Event Type", ConfigManager.CONFIG.eventType), false);
        // Integer settings are passed boxed, so a null from the file shows "NOT SET".
        context.getSource().method_9226(() -> checkValid("Radius", ConfigManager.CONFIG.radius),
                false);
        context.getSource().method_9226(
                () -> checkValid("Event Center Dimension", ConfigManager.CONFIG.eventDimension), false);
        context.getSource().method_9226(
                () -> checkValid("Event Center Position", ConfigManager.CONFIG.eventCenterPosition), false);
        context.getSource().method_9226(
                () -> checkValid("Player Teleport Dimension", ConfigManager.CONFIG.playerTeleportDimension), false);
        context.getSource().method_9226(
                () -> checkValid("Player Teleport Position", ConfigManager.CONFIG.playerTeleportPosition), false);
        context.getSource()
                .method_9226(() -> checkValid("Loot Frequency", ConfigManager.CONFIG.lootFrequency),
                        false);
        context.getSource()
                .method_9226(() -> checkValid("Loot Stack Limit", ConfigManager.CONFIG.lootStackLimit),
                        false);
        context.getSource()
                .method_9226(() -> checkValid("Maximum Stack Size",
                        ConfigManager.CONFIG.maximumStackSize), false);

        // The branch order matters: the prepared row appears only while the event has not started.
        // A started event takes the second branch whatever isEventPrepared returns, and the else
        // branch covers the case where neither check is true.
        if (LootEventSystem.isEventPrepared() && !LootEventSystem.isEventStarted()) {
            context.getSource().method_9226(() -> CommandUtil
                    .formatRow("Event Status", "Event is currently being prepared", 0xFFFFFF00),
                    false);
        } else if (LootEventSystem.isEventStarted()) {
            context.getSource().method_9226(() -> CommandUtil
                    .formatRow("Event Status", "Event is underway!", 0xFF00FF00),
                    false);
            // Only a started event adds this second row, with getRemainingTime followed by "
            // seconds".
            context.getSource().method_9226(() -> CommandUtil
                    .formatRow("Remaining Event Time",
                            LootEventSystem.getRemainingTime() + " seconds",
                            0xFF00FF00),
                    false);
        } else {
            context.getSource().method_9226(() -> CommandUtil
                    .formatRow("Event Status", "No events underway", 0xFFDF5050),
                    false);
        }

        context.getSource().method_9226(
                () -> CommandUtil.styledText("=========================", CommandUtil.GOLD),
                false);
        // Viewing cannot fail, so the result is fixed at 1.
        return 1;
    }

    /**
     * Renders a row, or "NOT SET" when the value is null.
     */
    private static class_5250 checkValid(String key, Object value) {
        // Non-null values are rendered with toString, so positions and dimension strings appear in
        // their default text form.
        if (value != null) {
            return CommandUtil.formatRow(key, value.toString(), 0xFF00FF00);
        }

        // The "NOT SET" row uses a different colour value from the set rows, so missing settings
        // stand out.
        return CommandUtil.formatRow(key, "NOT SET", 0xFFDF5050);
    }

}
