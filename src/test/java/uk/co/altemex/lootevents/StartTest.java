/*
 * Checks mod start-up: the config file is created with defaults, /cle and its alias /event are
 * registered, and the argument parser enforces bounds. It also checks that subcommands are hidden
 * and refused below adminPermissionLevel.
 */
package uk.co.altemex.lootevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.altemex.lootevents.TestServer.run;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.altemex.lootevents.config.ConfigManager;

class StartTest {
    static final String CREDITS = "Collapsing Loot Events Mod by BlueFox12\n";

    @BeforeEach
    void reset() {
        TestServer.reset();
    }

    @Test
    void startCreatesTheConfigAndRegistersTheCommands() {
        // TestServer deletes the config before starting the mod and reads it back straight after,
        // so this is the file start-up wrote.
        assertTrue(TestServer.CONFIG_AT_START.contains("\"eventDurationSeconds\": 20"));
        // Bare "cle", "cle info" and the "event" alias each print the credits once.
        assertEquals(CREDITS.repeat(3), run("cle", "cle info", "event"));
    }

    @Test
    void parserEnforcesBounds() {
        assertEquals("Integer must not be more than 50, found 99\n", run("cle set radius 99"));
        // The parser rejects 99 before the command runs, so radius keeps its default of 5.
        assertEquals(5, ConfigManager.CONFIG.radius);
    }

    @Test
    void eventRedirectsToCle() {
        // The rest of the line after "event" is parsed under /cle, so the set lands in the same
        // config.
        run("event set radius 7");
        assertEquals(7, ConfigManager.CONFIG.radius);
        assertEquals(run("cle settings"), run("event settings"));
    }

    @Test
    void adminCommandsAreHiddenAndRefusedBelowTheLevel() {
        run("login Steve");
        // Steve is not an op, so the admin subcommand is hidden and reported as unknown.
        assertEquals("[Steve] Unknown or incomplete command\n", run("as Steve /cle settings"));
        assertEquals("allUnclaimedRewards blacklistedItems cancel claim info join leave listUnclaimedRewards players prepare set settings start\n",
                run("tab cle "));
        ConfigManager.CONFIG.adminPermissionLevel = 5;
        // With the level raised to 5, the console loses the admin subcommands and keeps only the
        // player ones.
        assertEquals("claim info join leave listUnclaimedRewards players\n", run("tab cle "));
    }
}
