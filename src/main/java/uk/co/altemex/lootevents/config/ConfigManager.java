/*
 * Keeps one shared, mutable ModConfig in a static field, reads it from and writes it to a
 * pretty-printed JSON file under config/, and reports invalid settings. load replaces CONFIG from
 * disk when the file exists and then always calls save, so the file is created, or rewritten with
 * defaults for any missing keys. validate only reads CONFIG and returns one message per failing
 * setting, each naming the command that changes it. Changes made to CONFIG elsewhere reach disk
 * only when save is called.
 */
package uk.co.altemex.lootevents.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File("config/Collapsing Loot Events.json");

    /**
     * Not final: load swaps in a new instance, so a reference to the ModConfig held across a load
     * keeps the old values.
     */
    public static ModConfig CONFIG = new ModConfig();
    /**
     * validate accepts an eventType only if it is in this list.
     */
    public static final List<String> VALID_EVENT_TYPES = Arrays.asList("itemdrop");

    /**
     * Every check treats null as invalid. The limits are countdown at least 3, duration at least
     * 5, radius 1 to 50, loot frequency 1 to 10, stack limit at least 1, and stack size 1 to 64.
     * For example, radius 0 with lootFrequency 11 gives two messages. An empty list means all
     * checks passed. blacklistedItems and unclaimedRewardsNotificationSeconds are not checked
     * here.
     */
    public static ArrayList<String> validate() {
        ArrayList<String> errors = new ArrayList<>();

        if(CONFIG.announcerName == null || CONFIG.announcerName.isEmpty()) {
            errors.add("Announcer Name invalid (/cle set announcerName)");
        }
        if(CONFIG.adminPermissionLevel == null || CONFIG.adminPermissionLevel < 0) {
            errors.add("Admin Permission Level invalid (/cle set adminPermissionLevel)");
        }
        if(CONFIG.eventCountdownSeconds == null || CONFIG.eventCountdownSeconds < 3) {
            errors.add("Event Countdown (Seconds) invalid (/cle set eventCountdownSeconds)");
        }
        if(CONFIG.eventDurationSeconds == null || CONFIG.eventDurationSeconds < 5) {
            errors.add("Event Duration (Seconds) invalid (/cle set eventDurationSeconds)");
        }
        if(CONFIG.eventType == null || !VALID_EVENT_TYPES.contains(CONFIG.eventType)) {
            errors.add("Event Type invalid (/cle set eventType)");
        }
        if(CONFIG.radius == null || CONFIG.radius < 1 || CONFIG.radius > 50) {
            errors.add("Radius invalid (/cle set radius)");
        }
        if(CONFIG.eventCenterPosition == null) {
            errors.add("Event Center Position invalid (/cle set eventCenterPosition)");
        }
        if(CONFIG.eventDimension == null || CONFIG.eventDimension.isEmpty()) {
            errors.add("Event Dimension invalid (/cle set eventCenterPosition)");
        }
        if(CONFIG.playerTeleportPosition == null) {
            errors.add("Player Teleport Position invalid (/cle set playerTeleportPosition)");
        }
        if(CONFIG.playerTeleportDimension == null || CONFIG.playerTeleportDimension.isEmpty()) {
            errors.add("Player Teleport Dimension invalid (/cle set playerTeleportPosition)");
        }
        if(CONFIG.lootFrequency == null || CONFIG.lootFrequency < 1 || CONFIG.lootFrequency > 10) {
            errors.add("Loot Frequency invalid (/cle set lootFrequency)");
        }
        if(CONFIG.lootStackLimit == null || CONFIG.lootStackLimit < 1) {
            errors.add("Loot Stack Limit invalid (/cle set lootStackLimit)");
        }
        if(CONFIG.maximumStackSize == null || CONFIG.maximumStackSize < 1 || CONFIG.maximumStackSize > 64) {
            errors.add("Maximum Stack Size invalid (/cle set maximumStackSize)");
        }
        return errors;
    }

    /**
     * A missing file keeps the defaults. Gson builds ModConfig through its no-arg constructor, so
     * keys absent from the file keep their initial values. On a read error or malformed JSON the
     * trace is printed and the previous CONFIG stays; an empty file also keeps it.
     */
    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                CONFIG = Optional.ofNullable(GSON.fromJson(reader, ModConfig.class)).orElse(CONFIG);
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        // This also runs after a read or parse failure, so malformed file content is overwritten
        // with the CONFIG kept in memory.
        save();
    }

    public static void save() {
        try {
            // Creates the config directory if it is missing. If it still cannot be created, the
            // FileWriter below throws an IOException, which is caught and printed.
            CONFIG_FILE.getParentFile().mkdirs();
            // FileWriter truncates any existing file, so the JSON always reflects the whole
            // current CONFIG.
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(CONFIG, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
