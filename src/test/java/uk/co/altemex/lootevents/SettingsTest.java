/*
 * Tests the settings commands: the settings report and event status, /cle set for each key with an
 * immediate save to the JSON file, and refusals for unknown event types and for changes while an
 * event runs. It also covers positions taken from the calling player, reloading through
 * ConfigManager.load, and the problem count from ConfigManager.validate.
 */
package uk.co.altemex.lootevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.altemex.lootevents.TestServer.CONFIG;
import static uk.co.altemex.lootevents.TestServer.run;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.altemex.lootevents.config.ConfigManager;
import uk.co.altemex.lootevents.config.ModConfig;

class SettingsTest {
    @BeforeEach
    void reset() {
        TestServer.reset();
    }

    @Test
    void settingsShowEverySettingAndTheEventStatus() {
        String settings = run("cle settings");
        // Defaults are radius 5 and unset centre dimension and position.
        assertTrue(settings.contains("\nRadius: 5\nEvent Center Dimension: NOT SET\nEvent Center Position: NOT SET\n"));
        assertTrue(settings.endsWith("Event Status: No events underway\n=========================\n"));
        TestServer.prepare("Alex", "Alex");
        assertTrue(run("cle settings").contains("Event Status: Event is currently being prepared\n"));
        run("cle start");
        assertTrue(run("cle settings").contains("Event Status: Event is underway!\nRemaining Event Time: 25.0 seconds\n"));
    }

    @Test
    void setSavesEachSettingAtOnce() throws IOException {
        assertEquals("Set announcer name to: Loot Master\n", run("cle set announcerName Loot Master"));
        assertTrue(Files.readString(CONFIG).contains("\"announcerName\": \"Loot Master\""));
        for (String setting : List.of("adminPermissionLevel 3", "eventCountdownSeconds 4", "eventDurationSeconds 6", "radius 9",
                "lootFrequency 7", "lootStackLimit 11", "maximumStackSize 33", "unclaimedRewardsNotificationSeconds 55")) {
            // The second argument names the setting in any failure message.
            assertTrue(run("cle set " + setting).startsWith("Set "), setting);
            // Commas are stripped so that each key ends its line, e.g. "radius 9" becomes
            // "\"radius\": 9" followed by a newline.
            assertTrue(Files.readString(CONFIG).replace(",", "").contains("\"" + setting.replace(" ", "\": ") + "\n"), setting);
        }
    }

    @Test
    void setRefusesUnknownEventTypesAndChangesWhileUnderway() {
        // Completion matches "IT" against "itemdrop", so the match ignores case.
        assertEquals("itemdrop\n", run("tab cle set eventType IT"));
        assertEquals("'lootrain' is not a valid event type. Valid options: itemdrop\n", run("cle set eventType lootrain"));
        assertEquals("Set event type to: itemdrop\n", run("cle set eventType itemdrop"));
        TestServer.prepare("Alex", "Alex");
        run("cle set radius 3", "cle start");
        assertEquals("You cannot modify any settings because an event is underway\n", run("cle set radius 4"));
        // The refused set leaves the value from before the start.
        assertEquals(3, ConfigManager.CONFIG.radius);
    }

    @Test
    void positionsAreTheCallingPlayers() {
        run("login Alex", "op Alex", "tp Alex 5.7 70 -3.2 the_nether", "cle set playerTeleportPosition");
        // Position settings need a player as the source, so the console is refused here, as was
        // the previous console line.
        assertEquals("This command can only be run by a player\n", run("cle set eventCenterPosition"));
        run("as Alex /cle set eventCenterPosition", "tp Alex 1 2 3 the_end", "as Alex /cle set playerTeleportPosition");
        ModConfig config = ConfigManager.CONFIG;
        // The player's 5.7 70 -3.2 is floored to 5 70 -4, and the dimension is stored with its
        // namespace.
        assertEquals("minecraft:the_nether BlockPos{x=5, y=70, z=-4}", config.eventDimension + " " + config.eventCenterPosition);
        assertEquals("minecraft:the_end BlockPos{x=1, y=2, z=3}", config.playerTeleportDimension + " " + config.playerTeleportPosition);
    }

    @Test
    void settingsSurviveAReloadAndMissingKeysKeepTheirDefaults() throws IOException {
        run("login Alex", "op Alex", "as Alex /cle set eventCenterPosition", "cle set radius 9");
        // A fresh ModConfig followed by load shows the values come back from the file, including y
        // 64 from Alex's login position.
        ConfigManager.CONFIG = new ModConfig();
        ConfigManager.load();
        assertEquals(9, ConfigManager.CONFIG.radius);
        assertEquals(64, ConfigManager.CONFIG.eventCenterPosition.method_10264());
        // Keys missing from the file keep their defaults (duration 20, 17 blacklist ids), and load
        // rewrites the file with them, as the lootFrequency check shows.
        Files.writeString(CONFIG, "{\"radius\": 12}");
        ConfigManager.load();
        assertEquals(List.of(12, 20, 17), List.of(ConfigManager.CONFIG.radius, ConfigManager.CONFIG.eventDurationSeconds, ConfigManager.CONFIG.blacklistedItems.size()));
        assertTrue(Files.readString(CONFIG).contains("\"lootFrequency\": 2"));
        // An empty file changes nothing: the radius of 12 loaded before survives.
        Files.writeString(CONFIG, "");
        ConfigManager.load();
        assertEquals(12, ConfigManager.CONFIG.radius);
    }

    @Test
    void validateReportsEachInvalidSetting() {
        ModConfig config = ConfigManager.CONFIG;
        // A fresh config reports 4 problems. They clear once the two positions and two dimensions
        // below are set.
        assertEquals(4, ConfigManager.validate().size());
        config.eventCenterPosition = config.playerTeleportPosition = new class_2338(0, 64, 0);
        config.eventDimension = config.playerTeleportDimension = "overworld";
        // 50, 10 and 64 are accepted, so these are allowed upper values.
        config.radius = 50;
        config.lootFrequency = 10;
        config.maximumStackSize = 64;
        assertEquals(List.of(), ConfigManager.validate());
        config.announcerName = "";
        config.adminPermissionLevel = null;
        config.eventCountdownSeconds = 2;
        config.eventDurationSeconds = 4;
        config.eventType = "lootrain";
        config.radius = 51;
        config.eventCenterPosition = config.playerTeleportPosition = null;
        config.eventDimension = "";
        config.playerTeleportDimension = null;
        config.lootFrequency = 0;
        config.lootStackLimit = 0;
        config.maximumStackSize = 65;
        // Thirteen fields are set to bad values and exactly thirteen problems come back, one per
        // setting.
        assertEquals(13, ConfigManager.validate().size());
    }
}
