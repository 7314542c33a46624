/*
 * Drives the whole event lifecycle through console lines and simulated server ticks: prepare, join
 * and leave, start, countdown, loot drops, finish, cancel, reward claims and reminders. Each line
 * a player receives is printed tagged with "[name]", so the assertions compare exact chat output
 * and the state LootEventSystem exposes. TestServer.prepare builds an event centred on the admin
 * at 0 64 0 with the given sign-ups. tick(n) advances n server ticks and returns what they
 * printed, and the tick counts used here assume 20 ticks per second.
 */
package uk.co.altemex.lootevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.altemex.lootevents.TestServer.items;
import static uk.co.altemex.lootevents.TestServer.player;
import static uk.co.altemex.lootevents.TestServer.run;
import static uk.co.altemex.lootevents.TestServer.tick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.altemex.lootevents.config.ConfigManager;

class EventTest {
    /**
     * Broadcasts carry this prefix, but not every console reply does; compare "cle players" with
     * "cle cancel" below.
     */
    static final String PREFIX = "[Collapsing Loot Event] ";

    @BeforeEach
    void reset() {
        TestServer.reset();
    }

    @Test
    void prepareJoinLeaveAndPlayersFollowThePhase() {
        // Both log in before preparing, so both are online to receive the preparation broadcast.
        run("login Alex", "login Steve");
        assertEquals("[Alex] " + PREFIX + "There are no events underway!\n", run("as Alex /cle join"));
        assertEquals(PREFIX + "There is no event prepared or underway!\n", run("cle players"));
        assertTrue(run("cle prepare").contains("Event preparation started!\n" + "Use the '/cle set' command to setup everything.\n"
                + "[Alex] " + PREFIX + "Event preparation is underway! Use /cle join to sign up for the event!\n"));
        run("as Alex /cle join", "as Steve /cle join");
        assertEquals("[Steve] " + PREFIX + "You are already signed up for the event!\n", run("as Steve /cle join"));
        // Joining needs a player as the source, so the console is refused.
        assertEquals("This command can only be run by a player\n", run("cle join"));
        assertTrue(run("cle players").contains("\nSteve\n"));
        assertEquals("[Steve] " + PREFIX + "You have left the event\n", run("as Steve /cle leave"));
        assertEquals("[Steve] " + PREFIX + "You have not joined the event, so you cannot leave!\n", run("as Steve /cle leave"));
        // A second prepare resets the prepared event, and that reset also empties the sign-ups.
        assertTrue(run("cle prepare").startsWith("An event was already being prepared. It has been reset."));
        assertTrue(LootEventSystem.getPlayers().isEmpty());
    }

    @Test
    void startListsEveryReasonItCannotStart() {
        // With nothing prepared or set, start reports every failing check at once, in this fixed
        // order, instead of stopping at the first.
        assertEquals("Event failed to start! Reason(s):\nEvent Not Prepared (/cle prepare)\nNo Players (/cle join)\n"
                + "Event Center Position invalid (/cle set eventCenterPosition)\nEvent Dimension invalid (/cle set eventCenterPosition)\n"
                + "Player Teleport Position invalid (/cle set playerTeleportPosition)\n"
                + "Player Teleport Dimension invalid (/cle set playerTeleportPosition)\n", run("cle start"));
    }

    @Test
    void startTeleportsParticipantsAndClosesSignUp() {
        TestServer.prepare("Alex", "Steve");
        // Alex moves to the End and makes that the teleport target. Bob logs in after sign-up, so
        // he is not a participant.
        run("tp Alex 10 70 -10 the_end", "as Alex /cle set playerTeleportPosition", "login Bob");
        // The start broadcast also reaches players who did not join.
        assertTrue(run("cle start").contains("[Bob] " + PREFIX + "An event has started! You can now no longer sign up.\n"));
        // Steve is teleported to the target Alex set, while Bob stays in the overworld.
        assertEquals("minecraft:the_end BlockPos{x=10, y=70, z=-10}", player("Steve").method_37908().method_27983().method_29177() + " " + player("Steve").method_24515());
        assertEquals("minecraft:overworld", player("Bob").method_37908().method_27983().method_29177().toString());
        assertEquals("[Bob] " + PREFIX + "You were too late! The event has already started.!\n", run("as Bob /cle join"));
        assertEquals("[Steve] " + PREFIX + "You cannot leave an active event\n", run("as Steve /cle leave"));
        assertEquals("You cannot prepare an event as one is already underway.\n", run("cle prepare"));
        // Starting again while running adds this reason to the failure list.
        assertTrue(run("cle start").contains("\nAnother Event Is Already Underway\n"));
    }

    @Test
    void startAcceptsDimensionNames() {
        for (String dimension : List.of("overworld", "the_nether", "minecraft:the_end")) {
            // Passing Alex twice makes him both the admin and the only participant. prepare resets
            // everything, so each dimension is tried from a clean state.
            TestServer.prepare("Alex", "Alex");
            // Dimension names are given with and without the "minecraft:" namespace, and both
            // forms must resolve to the same level.
            ConfigManager.CONFIG.playerTeleportDimension = dimension;
            run("cle start");
            assertEquals(dimension.replace("minecraft:", ""), player("Alex").method_37908().method_27983().method_29177().toString().replace("minecraft:", ""));
        }
    }

    @Test
    void theEventCountsDownDropsLootAroundTheCentreAndFinishes() {
        TestServer.prepare("Alex", "Alex");
        run("tp Alex 100 64 100", "as Alex /cle set playerTeleportPosition", "cle set eventCountdownSeconds 3", "cle set eventDurationSeconds 10",
                "cle set radius 2", "cle set lootFrequency 3", "cle set maximumStackSize 4", "cle start");
        // A 3-second countdown is 60 ticks, with one line per second: 3, 2, 1.
        assertEquals("[Alex] COUNTDOWN: 3\n[Alex] COUNTDOWN: 2\n[Alex] COUNTDOWN: 1\n", tick(60));
        // GO comes on the tick after the countdown ends.
        assertEquals("[Alex] !!! GO !!!\n", tick(1));
        // 100 ticks is 5 seconds, half of the 10-second duration.
        assertEquals("[Alex] 5 SECONDS REMAIN!\n", tick(100));
        // 300 items after 100 ticks means three drops per tick, matching lootFrequency 3.
        assertEquals(300, items("overworld").size());
        for (class_1542 item : items("overworld")) {
            // For radius 2 around 0 64 0, the positions accepted are x and z from -1 to 2, at the
            // centre's height of 64.
            assertTrue(item.x >= -1 && item.x <= 2 && item.y == 64 && item.z >= -1 && item.z <= 2);
            assertTrue(item.method_6983().count <= 4);
            // An item's toString gives the path without namespace, so "minecraft:" is added before
            // comparing with blacklist ids.
            assertFalse(ConfigManager.CONFIG.blacklistedItems.contains("minecraft:" + item.method_6983().item));
        }
        assertEquals("[Alex] 0 SECONDS REMAIN!\n", tick(100));
        assertEquals("[Alex] The event is over! Thanks for participating!\n", tick(1));
        // The finish removes the remaining drops and clears both state flags. Alex was moved to
        // 100 64 100, away from the drops, and no rewards are expected.
        assertTrue(items("overworld").isEmpty());
        assertFalse(LootEventSystem.isEventStarted() || LootEventSystem.isEventPrepared());
        assertTrue(LootEventSystem.getRewardsToClaim().isEmpty());
    }

    @Test
    void cancelResetsTheEventAndRemovesItsItems() {
        assertEquals("There is no event prepared or underway!\n", run("cle cancel"));
        TestServer.prepare("Alex", "Alex");
        run("cle set eventCountdownSeconds 3", "cle start");
        // 62 ticks is the 60-tick countdown, the GO tick and one drop tick, so loot exists before
        // the cancel.
        tick(62);
        assertFalse(items("overworld").isEmpty());
        // The cancel notice goes once to Alex (tagged) and once to the console (untagged),
        // followed by the console's own confirmation.
        assertEquals("[Alex] " + PREFIX + "The event has been cancelled! Sorry everyone!\n" + PREFIX + "The event has been cancelled! Sorry everyone!\n"
                + "Event has been cancelled, loot removed and the parameters have been wiped\n", run("cle cancel"));
        assertTrue(items("overworld").isEmpty());
        assertFalse(LootEventSystem.isEventStarted() || LootEventSystem.isEventPrepared());
        assertTrue(LootEventSystem.getPlayers().isEmpty());
    }

    @Test
    void participantsListAndClaimTheirRewards() {
        TestServer.prepare("Alex", "Alex");
        run("login Steve", "cle set eventCountdownSeconds 3", "cle set eventDurationSeconds 5", "cle set radius 1", "cle start");
        // 60 countdown ticks + 1 GO tick + 100 ticks for 5 seconds + 1 tick for the finish.
        tick(60 + 1 + 100 + 1);
        List<class_1799> rewards = LootEventSystem.getRewardsToClaim().get(player("Alex").method_5845());
        assertEquals(8, rewards.size());
        StringBuilder stacks = new StringBuilder();
        rewards.forEach(stack -> stacks.append(stack).append('\n'));
        Map<String, Integer> totals = totals(rewards);

        // Steve never joined, so he has no entry in the rewards.
        assertEquals("[Steve] " + PREFIX + "You have no rewards to claim\n", run("as Steve /cle listUnclaimedRewards"));
        // The regex puts "[Alex] " before every non-empty line, because each reward line is sent
        // to Alex as its own message.
        assertEquals("[Alex] " + PREFIX + "Unclaimed rewards for Alex\n" + stacks.toString().replaceAll("(?m)^(?=.)", "[Alex] "),
                run("as Alex /cle listUnclaimedRewards"));
        assertEquals("Username: Alex\n" + stacks, run("cle allUnclaimedRewards"));
        // One free slot: what does not fit is dropped beside the player
        run("give Alex petrified_oak_slab 2240");
        assertTrue(run("as Alex /cle claim").startsWith("[Alex] " + PREFIX + "Congratulations! Here's a list of all you've claimed:\n"));
        List<class_1799> held = new ArrayList<>(player("Alex").method_31548().items);
        // The inventory always has 36 slots. The filler is 2240 = 35 × 64 slabs, leaving the
        // single free slot.
        assertEquals(36, held.size());
        // Living item entities in the level are counted as claimed, so the totals match whether a
        // stack landed in a slot or on the ground.
        items("overworld").stream().filter(class_1542::method_5805).forEach(item -> held.add(item.method_6983()));
        Map<String, Integer> claimed = totals(held);
        // The filler slabs are not rewards, so they are dropped before comparing.
        claimed.remove("petrified_oak_slab");
        assertEquals(totals, claimed);
        // A successful claim empties Alex's entry, so a second claim finds nothing.
        assertEquals("[Alex] " + PREFIX + "You have no event rewards to claim\n", run("as Alex /cle claim"));
        assertEquals("There are no unclaimed rewards\n", run("cle allUnclaimedRewards"));
    }

    @Test
    void playersWithUnclaimedRewardsAreRemindedAtTheInterval() {
        run("login Alex", "cle set unclaimedRewardsNotificationSeconds 5");
        // Alex's reward list is empty, but having an entry at all triggers reminders. The random
        // id belongs to no online player.
        LootEventSystem.getRewardsToClaim().put(player("Alex").method_5845(), new ArrayList<>());
        LootEventSystem.getRewardsToClaim().put(UUID.randomUUID().toString(), new ArrayList<>());
        // 200 ticks is 10 seconds, which gives two reminders at the 5-second interval, and only
        // Alex receives them.
        assertEquals("[Alex] You have unclaimed event rewards! /cle claim\n".repeat(2), tick(200));
    }

    /**
     * Sums counts per item name, so rewards split across several stacks compare equal to the same
     * items merged in the inventory.
     */
    private static Map<String, Integer> totals(List<class_1799> stacks) {
        Map<String, Integer> totals = new TreeMap<>();
        stacks.forEach(stack -> totals.merge(stack.item.toString(), stack.count, Integer::sum));
        return totals;
    }
}
