/*
 * Exercises the blacklist subcommands of /cle through the shared TestServer console, and checks
 * that random loot generation respects the blacklist and both stack caps. Each test first resets
 * to a fresh ModConfig with its default blacklist and no event. Commands that change the list are
 * checked against both the in-memory ModConfig and the JSON file saved at TestServer.CONFIG.
 */
package uk.co.altemex.lootevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.altemex.lootevents.TestServer.CONFIG;
import static uk.co.altemex.lootevents.TestServer.SERVER;
import static uk.co.altemex.lootevents.TestServer.run;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_7924;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.altemex.lootevents.config.ConfigManager;

class BlacklistTest {
    @BeforeEach
    void reset() {
        // ConfigManager.CONFIG and the event state are static and shared by every test class, so
        // each test must start from a fresh copy or earlier edits would leak in.
        TestServer.reset();
    }

    @Test
    void listsTheBlacklist() {
        String list = run("cle blacklistedItems");
        assertTrue(list.startsWith("=== Blacklisted Items ===\n") && list.contains("\nminecraft:spawner\n"));
        assertEquals(list, run("cle blacklistedItems get"));
        // The live set is cleared directly, without a command, so the next listing shows that the
        // command reads ConfigManager.CONFIG on every call.
        ConfigManager.CONFIG.blacklistedItems.clear();
        assertEquals("There are no blacklisted items\n", run("cle blacklistedItems"));
    }

    @Test
    void addResolvesTheItemAndRefusesDuplicates() throws IOException {
        assertEquals("Added minecraft:dirt to the blacklist\n", run("cle blacklistedItems add dirt"));
        assertTrue(Files.readString(CONFIG).contains("\"minecraft:dirt\""));
        assertEquals("This item is already blacklisted: minecraft:dirt\n", run("cle blacklistedItems add minecraft:dirt"));
        assertEquals("Unknown item 'minecraft:ruby'\n", run("cle blacklistedItems add minecraft:ruby"));
        // The default list has 17 ids (see SettingsTest). Adding dirt makes 18, and the refused
        // duplicate and the unknown id add nothing.
        assertEquals(18, ConfigManager.CONFIG.blacklistedItems.size());
    }

    @Test
    void removeTakesAListedIdAndItsCaseVariants() throws IOException {
        // A "tab" line prints completions. The capitalised prefix "Minecraft:S" still yields the
        // three lowercase ids, so completion here ignores case.
        assertEquals("minecraft:spawner minecraft:structure_block minecraft:structure_void\n", run("tab cle blacklistedItems remove Minecraft:S"));
        // Only the lowercase id is listed, so removing a differently cased id finds nothing.
        assertEquals("This item is not blacklisted: minecraft:Spawner\n", run("cle blacklistedItems remove minecraft:Spawner"));
        ConfigManager.CONFIG.blacklistedItems.add("minecraft:Spawner");
        // With both "minecraft:Spawner" and "minecraft:spawner" present, one removal drops both:
        // 17 + 1 - 2 = 16.
        assertEquals("Removed minecraft:spawner from the blacklist\n", run("cle blacklistedItems remove minecraft:spawner"));
        assertEquals(16, ConfigManager.CONFIG.blacklistedItems.size());
        assertFalse(Files.readString(CONFIG).contains("spawner"));
    }

    @Test
    void randomItemsHonourTheBlacklistAndBothStackCaps() {
        class_2378<class_1792> items = SERVER.method_30611().method_30530(class_7924.field_41197);
        Set<String> blacklist = ConfigManager.CONFIG.blacklistedItems;
        // Every registered item id is blacklisted, so nothing is left to choose from.
        items.method_10220().forEach(item -> blacklist.add(items.method_10221(item).toString()));
        // With nothing allowed, getRandomItem returns the shared constant class_1799.field_8037
        // itself rather than a new stack.
        assertSame(class_1799.field_8037, LootEventSystem.getRandomItem(SERVER.method_30611()));
        blacklist.remove("minecraft:ender_pearl");
        // The config cap of 64 exceeds what the item allows. The largest count over 50 draws is
        // 16, so the item's own limit caps the stack.
        ConfigManager.CONFIG.maximumStackSize = 64;
        int largest = 0;
        for (int i = 0; i < 50; i++) {
            class_1799 stack = LootEventSystem.getRandomItem(SERVER.method_30611());
            assertEquals("ender_pearl", stack.item.toString());
            largest = Math.max(largest, stack.count);
        }
        assertEquals(16, largest);
        blacklist.remove("minecraft:diamond");
        blacklist.add("minecraft:ender_pearl");
        // Only diamond is allowed now, and the config cap of 5 is the tighter one, so every count
        // must fall between 1 and 5.
        ConfigManager.CONFIG.maximumStackSize = 5;
        for (int i = 0; i < 50; i++) {
            int count = LootEventSystem.getRandomItem(SERVER.method_30611()).count;
            assertTrue(count >= 1 && count <= 5);
        }
    }
}
