/*
 * Runs a timed loot event entirely through static state, with all timers counted in ticks at 20
 * per second. Calls must go prepareEvent, then player sign-up, then startEvent; tick does nothing
 * until both the prepared and started flags are set, and then runs a countdown followed by a main
 * timer. During the main phase the "itemdrop" type spawns random items around a configured centre
 * in targetWorld, recording each spawned entity so resetEvent can remove it. Loot credited through
 * addLoot is held per player id in players, and finishEvent moves it into rewardsToClaim, which
 * survives resets and drives periodic reminders.
 */
package uk.co.altemex.lootevents;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import uk.co.altemex.lootevents.command.CommandUtil;
import uk.co.altemex.lootevents.config.ConfigManager;

public class LootEventSystem {

    /**
     * Keyed by the string from method_5845, which other methods parse back with UUID.fromString;
     * each list holds loot credited during the current event and is cleared by prepareEvent and
     * resetEvent.
     */
    private static final HashMap<String, ArrayList<class_1799>> players = new HashMap<>();
    /**
     * Survives resetEvent, so loot owed from several events accumulates per player.
     */
    private static final HashMap<String, ArrayList<class_1799>> rewardsToClaim = new HashMap<>();
    /**
     * Filled by processItemDropEvent, consulted by isItemEntityTracked, and emptied by resetEvent
     * after removal.
     */
    private static final ArrayList<class_1542> eventItemEntities = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private static int unclaimedRewardsNotificationTimer = 0;
    /**
     * These initial config values only matter before the first startEvent, which recomputes both
     * timers from the config.
     */
    private static int timer = ConfigManager.CONFIG.eventDurationSeconds * 20;
    private static int eventCountdownTimer = ConfigManager.CONFIG.eventCountdownSeconds * 20;

    private static boolean eventPrepared = false;
    private static boolean eventStarted = false;
    private static boolean blockPickups = false;
    private static boolean eventCountdownComplete = false;

    private static class_1937 targetWorld = null;

    /**
     * Matches by prefix ignoring case, so typed "Min" matches an entry starting "min"; suggestions
     * keep the config's own spelling.
     */
    public static final SuggestionProvider<class_2168> BLACKLIST_SUGGESTIONS = (context, builder) -> {
        for (String blacklistedItem : ConfigManager.CONFIG.blacklistedItems) {
            if (blacklistedItem.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                builder.suggest(blacklistedItem);
            }
        }
        return builder.buildFuture();
    };

    public static void tick(MinecraftServer server) {
        // The reminder counter only advances while someone has unclaimed rewards and is zeroed
        // after each reminder, so with 10 seconds configured a reminder goes out every 200 ticks.
        if (!getRewardsToClaim().isEmpty()) {
            unclaimedRewardsNotificationTimer++;

            // Periodically notify players with unclaimed rewards
            if (unclaimedRewardsNotificationTimer % (20 * ConfigManager.CONFIG.unclaimedRewardsNotificationSeconds) == 0) {
                for (String uuid : getRewardsToClaim().keySet()) {
                    // Players who are not online are skipped, and their rewards stay queued.
                    class_3222 player = server.method_3760().method_14602(UUID.fromString(uuid));

                    if (player != null)
                        player.method_43502(CommandUtil.warningText("You have unclaimed event rewards! /cle claim"), false);
                }

                unclaimedRewardsNotificationTimer = 0;
            }
        }

        if (isEventPrepared() && isEventStarted()) {
            // Check if the initial countdown is still running
            if (eventCountdownTimer > 0) {
                // Once per second, announce the countdown to players
                if (eventCountdownTimer % 20 == 0) {
                    announceToPlayers(server, "COUNTDOWN: " + (eventCountdownTimer / 20));
                }

                eventCountdownTimer--;
            } else {
                // If the event countdown has just finished (and "GO" hasn't been announced), do stuff
                if (!eventCountdownComplete) {
                    announceToPlayers(server, "!!! GO !!!");

                    eventCountdownComplete = true;
                    // Pickups stay blocked from GO until prepareEvent or resetEvent clears the
                    // flag.
                    blockPickups = true;
                } else {
                    // Is the main event timer still running?
                    if (timer > 0) {
                        // The timer is decremented before the drop and the announcement, so with
                        // 30 seconds (600 ticks) the announcements read 25, 20 and so on down to
                        // 0, and finishEvent runs on the following tick.
                        timer--;

                        // Try and get the system event to run
                        switch (ConfigManager.CONFIG.eventType) {
                            case "itemdrop" -> processItemDropEvent(server, server.method_30611());
                        }

                        // Send player remaining time
                        if (timer % 100 == 0)
                            announceToPlayers(server, (timer / 20) + " SECONDS REMAIN!");
                    } else {
                        finishEvent(server);
                    }
                }
            }
        }
    }

    private static void processItemDropEvent(MinecraftServer server, class_5455 registryAccess) {
        // Spawns lootFrequency items on every tick of the main phase, into the targetWorld set by
        // startEvent. Example: centre X 100 and radius 5 give X in 96..105, since nextInt(10)
        // yields 0..9; radius must be at least 1 or nextInt throws. Y is always the centre's Y.
        for (int i = 0; i < ConfigManager.CONFIG.lootFrequency; i++) {
            int spawnX = ConfigManager.CONFIG.eventCenterPosition.method_10263() - ConfigManager.CONFIG.radius + RANDOM.nextInt(ConfigManager.CONFIG.radius * 2) + 1;
            int spawnY = ConfigManager.CONFIG.eventCenterPosition.method_10264();
            int spawnZ = ConfigManager.CONFIG.eventCenterPosition.method_10260() - ConfigManager.CONFIG.radius + RANDOM.nextInt(ConfigManager.CONFIG.radius * 2) + 1;

            class_1542 itemEntity = new class_1542(targetWorld, spawnX, spawnY, spawnZ, getRandomItem(registryAccess));
            eventItemEntities.add(itemEntity);

            targetWorld.method_8649(itemEntity);
        }
    }

    /**
     * Ignored while an event runs; otherwise it discards earlier sign-ups, so only players joining
     * after this call take part.
     */
    public static void prepareEvent() {
        if (!eventStarted) {
            players.clear();
            eventPrepared = true;
            blockPickups = false;
        }
    }

    public static void startEvent(MinecraftServer server) {
        // isEventReady rechecks prepared and not-started and adds the player and config checks;
        // any error makes this call a silent no-op.
        if (isEventPrepared() && !isEventStarted() && isEventReady().isEmpty()) {
            targetWorld = server.method_3847(getDimensionKey(ConfigManager.CONFIG.eventDimension));
            // Timers are reset here rather than in resetEvent, so a finished event's zeroed timers
            // are refilled on the next start.
            timer = ConfigManager.CONFIG.eventDurationSeconds * 20;
            eventCountdownTimer = ConfigManager.CONFIG.eventCountdownSeconds * 20;
            eventCountdownComplete = false;
            eventStarted = true;

            class_3218 teleportDim = server.method_3847(getDimensionKey(ConfigManager.CONFIG.playerTeleportDimension));

            try {
                // Each signed-up player who is online is moved to playerTeleportPosition in
                // teleportDim through method_48105; offline ids are only logged, and an exception
                // at any step is printed and ends the remaining moves.
                players.forEach((id, loot) -> Optional.ofNullable(server.method_3760().method_14602(UUID.fromString(id)))
                        .ifPresentOrElse(
                                player -> player.method_48105(teleportDim, ConfigManager.CONFIG.playerTeleportPosition.method_10263(), ConfigManager.CONFIG.playerTeleportPosition.method_10264(), ConfigManager.CONFIG.playerTeleportPosition.method_10260(), Set.of(), 0.0F, 0.0F),
                                () -> LootEvents.LOGGER.warn("Player with UUID {} is offline or does not exist", id)
                        )
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears sign-ups and flags and removes tracked spawned entities that pass method_5805, but
     * leaves rewardsToClaim and the timers untouched.
     */
    public static void resetEvent() {
        players.clear();
        eventStarted = false;
        eventPrepared = false;
        eventCountdownComplete = false;
        blockPickups = false;
        for (class_1542 e : eventItemEntities) {
            if (e != null && e.method_5805()) {
                e.method_5650(class_1297.class_5529.field_26999);
            }
        }
        eventItemEntities.clear();
    }

    public static void finishEvent(MinecraftServer server) {
        // Announces before resetEvent, because announceToPlayers only reaches ids still held in
        // players.
        announceToPlayers(server, "The event is over! Thanks for participating!");

        for (Map.Entry<String, ArrayList<class_1799>> entry : players.entrySet()) {
            ArrayList<class_1799> copiedList = new ArrayList<>();

            for (class_1799 item : entry.getValue()) {
                // Each collected entry goes through method_7972 into a new list before resetEvent
                // clears players.
                copiedList.add(item.method_7972());
            }

            // Stacks are appended, so rewards a player has not claimed from an earlier event are
            // kept. A player who collected nothing gets no entry.
            if (!copiedList.isEmpty()) {
                rewardsToClaim.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).addAll(copiedList);
            }
        }

        // Must come after the rewards transfer, since it clears players.
        resetEvent();
    }

    /**
     * Returns every reason the event cannot start; an empty list means startEvent will proceed.
     * Config errors from ConfigManager.validate are appended last.
     */
    public static ArrayList<String> isEventReady() {
        ArrayList<String> errors = new ArrayList<>();

        // running
        if (isEventStarted()) errors.add("Another Event Is Already Underway");

        // prepped
        if (!isEventPrepared()) errors.add("Event Not Prepared (/cle prepare)");

        // players
        if (players.isEmpty()) errors.add("No Players (/cle join)");

        // config
        errors.addAll(ConfigManager.validate());

        return errors;
    }

    /**
     * Joining twice keeps the existing loot list rather than replacing it.
     */
    public static void addPlayer(class_1657 player) {
        if (!getPlayers().containsKey(player.method_5845())) {
            players.put(player.method_5845(), new ArrayList<>());
        }
    }

    /**
     * Returns false if the player has not joined or already holds lootStackLimit entries; the
     * limit counts list entries, not quantities, so with a limit of 3 a fourth stack is rejected
     * whatever the sizes.
     */
    public static boolean addLoot(class_1657 player, class_1799 loot) {
        if (players.containsKey(player.method_5845())) {
            if (players.get(player.method_5845()).size() < ConfigManager.CONFIG.lootStackLimit) {
                players.get(player.method_5845()).add(loot);

                return true;
            }
        }

        return false;
    }

    public static void announceToPlayers(MinecraftServer server, String message) {
        // Only signed-up players hear announcements; offline ones are skipped, and a malformed key
        // is reported on stderr without stopping the loop.
        for (String uuidString : players.keySet()) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                class_3222 player = server.method_3760().method_14602(uuid);

                if (player != null)
                    player.method_43502(CommandUtil.styledText(message, CommandUtil.AQUA), false);
            } catch (IllegalArgumentException e) {
                System.err.println("Invalid UUID in players map: " + uuidString);
            }
        }
    }

    // Event info accessors
    public static boolean isEventPrepared() {
        return eventPrepared;
    }

    public static boolean isEventStarted() {
        return eventStarted;
    }

    public static boolean isItemEntityTracked(class_1542 entity) {
        return eventItemEntities.contains(entity);
    }

    /**
     * Lists only sign-ups who are online, so the result can be shorter than players.
     */
    public static ArrayList<class_2561> getSignedUpPlayerNames(MinecraftServer server) {
        ArrayList<class_2561> names = new ArrayList<>();

        for (String uuidString : players.keySet()) {
            try {
                UUID uuid = UUID.fromString(uuidString);
                class_3222 player = server.method_3760().method_14602(uuid);

                if (player != null)
                    names.add(player.method_5476());
            } catch (IllegalArgumentException e) {
                System.err.println("Invalid UUID in players map: " + uuidString);
            }
        }

        return names;
    }

    /**
     * Returns the live map, so changes made by callers alter event state directly.
     */
    public static HashMap<String, ArrayList<class_1799>> getPlayers() {
        return players;
    }

    /**
     * Sums both remaining timers, so during the countdown the full event length is included: 60
     * countdown ticks plus 600 gives 33.0 seconds.
     */
    public static float getRemainingTime() {
        return (eventCountdownTimer + timer) / 20f;
    }

    public static boolean pickupsBlocked() {
        return blockPickups;
    }

    /**
     * Returns the live map, so claims made by callers remove rewards directly.
     */
    public static HashMap<String, ArrayList<class_1799>> getRewardsToClaim() {
        return rewardsToClaim;
    }

    /**
     * The overworld, nether and end aliases match ignoring case; anything else is parsed with
     * method_12829 in its original case, and null is returned if that throws.
     */
    private static class_5321<class_1937> getDimensionKey(String dimensionString) {
        class_5321<class_1937> dimensionKey;
        switch (dimensionString.toLowerCase()) {
            case "overworld", "minecraft:overworld" -> dimensionKey = class_1937.field_25179;
            case "nether", "the_nether", "minecraft:the_nether" -> dimensionKey = class_1937.field_25180;
            case "end", "the_end", "minecraft:the_end" -> dimensionKey = class_1937.field_25181;
            default -> {
                try {
                    class_2960 id = class_2960.method_12829(dimensionString);
                    dimensionKey = class_5321.method_29179(class_7924.field_41223, id);
                } catch (Exception e) {
                    dimensionKey = null;
                }
            }
        }

        return dimensionKey;
    }

    /**
     * Rebuilds the filtered item list on every call, so each spawned item walks the whole
     * registry. Blacklist entries are matched exactly against id.toString().
     */
    public static class_1799 getRandomItem(class_5455 registryAccess) {
        // Fetch all items from the game registry
        List<class_1792> allItems = new ArrayList<>();
        class_2378<class_1792> itemRegistry = registryAccess.method_30530(class_7924.field_41197);

        itemRegistry.method_10220().forEach(item -> {
            class_2960 id = itemRegistry.method_10221(item);

            if (id != null && !ConfigManager.CONFIG.blacklistedItems.contains(id.toString())) {
                allItems.add(item);
            }
        });

        // When every item is blacklisted, class_1799.field_8037 is returned and still spawned by
        // processItemDropEvent.
        if (allItems.isEmpty()) return class_1799.field_8037;

        class_1792 randomItem = allItems.get(RANDOM.nextInt(allItems.size()));
        // quantity lies in 1..maximumStackSize, which must be at least 1; it is then capped by the
        // item's method_7882, so a maximum of 16 with an item reporting 1 gives 1.
        int quantity = RANDOM.nextInt(ConfigManager.CONFIG.maximumStackSize) + 1;

        return new class_1799(randomItem, Math.min(Math.min(quantity, ConfigManager.CONFIG.maximumStackSize), randomItem.method_7882()));
    }
}
