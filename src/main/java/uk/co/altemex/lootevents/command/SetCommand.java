/*
 * Registers the admin "set" subcommand tree and writes each accepted value into
 * ConfigManager.CONFIG, then persists it with ConfigManager.save(). build() attaches one keyword
 * branch per setting. Most branches take a typed "value" argument, and its Brigadier bounds reject
 * out-of-range input before any handler runs. The two position branches take no argument and read
 * the caller's own location instead. Every handler first calls checkCanModify, which consults
 * LootEventSystem, so no setting changes once an event has started. Handlers return 1 after saving
 * and sending success text, or 0 after sending fail text.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.config.ConfigManager;

public class SetCommand {
    /**
     * Offers completions for the eventType argument by filtering ConfigManager.VALID_EVENT_TYPES
     * against whatever the user has typed so far for that argument, keeping the list's order.
     */
    public static final SuggestionProvider<class_2168> EVENT_TYPE_SUGGESTIONS = (context,
            builder) -> {
        for (String eventType : ConfigManager.VALID_EVENT_TYPES) {
            // Both sides are lowercased, so the prefix match ignores case. The suggestion itself
            // keeps its original casing, which matters because setEventType accepts only an exact,
            // case-sensitive match.
            if (eventType.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                builder.suggest(eventType);
            }
        }
        // The list is already in memory, so the future is completed as soon as it is built.
        return builder.buildFuture();
    };

    /**
     * The requires predicate reads CONFIG.adminPermissionLevel each time it is evaluated rather
     * than capturing it once. A change made through the adminPermissionLevel branch therefore also
     * applies to the settings and start commands, which use the same check.
     */
    public static ArgumentBuilder<class_2168, ?> build() {
        // Argument bounds are enforced here and nowhere else. The bounds are: adminPermissionLevel
        // 1–4, eventCountdownSeconds at least 3, eventDurationSeconds at least 5, radius 1–50,
        // lootFrequency 1–10, lootStackLimit 1–50, maximumStackSize 1–64, and
        // unclaimedRewardsNotificationSeconds at least 5. The countdown, duration and notification
        // settings have no upper limit. announcerName uses greedyString so it can contain spaces,
        // while eventType uses string() and takes one word or a quoted string.
        return class_2170.method_9247("set")
                .requires(source -> source.method_9259(ConfigManager.CONFIG.adminPermissionLevel))
                .then(class_2170.method_9247("announcerName")
                        .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                .executes(SetCommand::setAnnouncerName)))
                .then(class_2170.method_9247("adminPermissionLevel")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 4))
                                .executes(SetCommand::setAdminPermissionLevel)))
                .then(class_2170.method_9247("eventCountdownSeconds")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(3))
                                .executes(SetCommand::setEventCountdownSeconds)))
                .then(class_2170.method_9247("eventDurationSeconds")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(5))
                                .executes(SetCommand::setEventDurationSeconds)))
                .then(class_2170.method_9247("eventType")
                        .then(class_2170.method_9244("value", StringArgumentType.string())
                                .suggests(EVENT_TYPE_SUGGESTIONS)
                                .executes(SetCommand::setEventType)))
                .then(class_2170.method_9247("radius")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 50))
                                .executes(SetCommand::setRadius)))
                .then(class_2170.method_9247("eventCenterPosition")
                        .executes(SetCommand::setEventCenterPosition))
                .then(class_2170.method_9247("playerTeleportPosition")
                        .executes(SetCommand::setTeleportPosition))
                .then(class_2170.method_9247("lootFrequency")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 10))
                                .executes(SetCommand::setLootFrequency)))
                .then(class_2170.method_9247("lootStackLimit")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 50))
                                .executes(SetCommand::setLootStackLimit)))
                .then(class_2170.method_9247("maximumStackSize")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 64))
                                .executes(SetCommand::setMaximumStackSize)))
                .then(class_2170.method_9247("unclaimedRewardsNotificationSeconds")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(5))
                                .executes(SetCommand::setNotificationSeconds)));
    }

    /**
     * Returns whether settings can be modified
     * 
     * @return True if settings can be modified, false otherwise
     */
    private static boolean checkCanModify() {
        // Only the started state blocks edits. An event that is prepared but not yet started still
        // lets every setting change.
        return !LootEventSystem.isEventStarted();
    }

    /**
     * Set the announcer name for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setAnnouncerName(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // Because the argument is greedy, "set announcerName Loot Bot" stores "Loot Bot",
            // including the space.
            ConfigManager.CONFIG.announcerName = StringArgumentType.getString(context, "value");
            // The field is assigned before save() is called, so the saved file reflects the new
            // value.
            ConfigManager.save();
            // The message supplier reads CONFIG when it runs, so the reply shows the value
            // actually stored rather than a separate copy.
            context.getSource().method_9226(() -> CommandUtil
                    .successText("Set announcer name to: " + ConfigManager.CONFIG.announcerName),
                    false);
            return 1;
        }
        // Reached only when an event has started, and nothing is assigned or saved on this path.
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the admin permission level
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setAdminPermissionLevel(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // Brigadier has already restricted the value to 1–4, so it is stored without further
            // checks.
            ConfigManager.CONFIG.adminPermissionLevel = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource()
                    .method_9226(() -> CommandUtil.successText(
                            "Set admin permission level to: " + ConfigManager.CONFIG.adminPermissionLevel), false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the event countdown in seconds
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setEventCountdownSeconds(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // Any integer of 3 or more is accepted, so a value such as 3 gives the shortest
            // allowed countdown.
            ConfigManager.CONFIG.eventCountdownSeconds = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource()
                    .method_9226(() -> CommandUtil.successText(
                            "Set event countdown (seconds) to: " + ConfigManager.CONFIG.eventCountdownSeconds), false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the event duration in seconds
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setEventDurationSeconds(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // The minimum of 5 comes from the argument type, and there is no upper bound.
            ConfigManager.CONFIG.eventDurationSeconds = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource()
                    .method_9226(() -> CommandUtil.successText(
                            "Set event duration (seconds) to: " + ConfigManager.CONFIG.eventDurationSeconds), false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the event type for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setEventType(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // string() yields a single word or the contents of a quoted string, not the rest of
            // the line.
            String eventType = StringArgumentType.getString(context, "value");
            // contains compares exactly, including case. A type typed in a different case is
            // rejected here, even though the suggestion filter would have matched it.
            if (ConfigManager.VALID_EVENT_TYPES.contains(eventType)) {
                ConfigManager.CONFIG.eventType = eventType;
                ConfigManager.save();
                context.getSource()
                        .method_9226(() -> CommandUtil.successText(
                                "Set event type to: " + ConfigManager.CONFIG.eventType), false);
                return 1;
            } else {
                // The rejection message joins every valid type with ", ", so the caller sees the
                // full accepted list.
                context.getSource()
                        .method_9213(CommandUtil.failText("'" + eventType
                                + "' is not a valid event type. Valid options: "
                                + String.join(", ", ConfigManager.VALID_EVENT_TYPES)));
                return 0;
            }
        }
        // The underway check runs before validation, so an invalid type entered during an event
        // gets this message instead of the invalid-type one.
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the radius for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setRadius(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // The value is limited to 1–50 by the argument type.
            ConfigManager.CONFIG.radius = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource().method_9226(
                    () -> CommandUtil.successText("Set radius to: " + ConfigManager.CONFIG.radius), false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the event center position for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setEventCenterPosition(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // When method_43737 returns false, nothing is stored and the caller is told the
            // command needs a player.
            if (context.getSource().method_43737()) {
                // The dimension is stored as the string form of the identifier from method_29177,
                // so it can be saved as text alongside the position.
                ConfigManager.CONFIG.eventDimension = context.getSource().method_44023().method_37908()
                        .method_27983().method_29177().toString();
                // Dimension and position come from the same method_44023 result and are saved
                // together, so the stored pair describes one place.
                ConfigManager.CONFIG.eventCenterPosition = context.getSource().method_44023().method_24515();
                ConfigManager.save();
                context.getSource()
                        .method_9226(() -> CommandUtil.successText(
                                "Set event center position to: " + ConfigManager.CONFIG.eventDimension + ", "
                                        + ConfigManager.CONFIG.eventCenterPosition),
                                false);
                return 1;
            } else {
                context.getSource().method_9213(CommandUtil.failText("This command can only be run by a player"));
                return 0;
            }
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the player teleport position for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setTeleportPosition(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            if (context.getSource().method_43737()) {
                // Mirrors setEventCenterPosition but fills the separate teleport fields, so the
                // teleport point can differ from the event center in both dimension and position.
                ConfigManager.CONFIG.playerTeleportDimension = context.getSource().method_44023().method_37908()
                        .method_27983().method_29177().toString();
                ConfigManager.CONFIG.playerTeleportPosition = context.getSource().method_44023().method_24515();
                // One save covers both teleport fields, which are assigned just before it.
                ConfigManager.save();
                context.getSource()
                        .method_9226(() -> CommandUtil.successText(
                                "Set teleport position to: " + ConfigManager.CONFIG.playerTeleportDimension + ", "
                                        + ConfigManager.CONFIG.playerTeleportPosition),
                                false);
                return 1;
            } else {
                context.getSource().method_9213(CommandUtil.failText("This command can only be run by a player"));
                return 0;
            }
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the loot frequency for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setLootFrequency(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // The value is limited to 1–10 by the argument type.
            ConfigManager.CONFIG.lootFrequency = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource().method_9226(
                    () -> CommandUtil.successText("Set loot frequency to: " + ConfigManager.CONFIG.lootFrequency),
                    false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the loot stack limit for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setLootStackLimit(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // The value is limited to 1–50 by the argument type.
            ConfigManager.CONFIG.lootStackLimit = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource()
                    .method_9226(() -> CommandUtil
                            .successText("Set loot stack limit to: " + ConfigManager.CONFIG.lootStackLimit), false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the maximum stack size for the event system
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setMaximumStackSize(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // The value is limited to 1–64 by the argument type.
            ConfigManager.CONFIG.maximumStackSize = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource()
                    .method_9226(() -> CommandUtil
                            .successText("Set maximum stack size to: " + ConfigManager.CONFIG.maximumStackSize), false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

    /**
     * Set the notification time for unclaimed rewards
     * 
     * @param context The command context
     * @return 1 if the command was successful, 0 otherwise
     */
    private static int setNotificationSeconds(CommandContext<class_2168> context) {
        if (checkCanModify()) {
            // Any integer of 5 or more is accepted, and there is no upper bound.
            ConfigManager.CONFIG.unclaimedRewardsNotificationSeconds = IntegerArgumentType.getInteger(context, "value");
            ConfigManager.save();
            context.getSource()
                    .method_9226(
                            () -> CommandUtil.successText("Set unclaimed rewards notification (seconds) to: "
                                    + ConfigManager.CONFIG.unclaimedRewardsNotificationSeconds),
                            false);
            return 1;
        }
        context.getSource().method_9213(CommandUtil
                .failText("You cannot modify any settings because an event is underway"));
        return 0;
    }

}
