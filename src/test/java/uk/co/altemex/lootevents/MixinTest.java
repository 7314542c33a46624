/*
 * Checks the pickup and drop rules the mod imposes while an event is prepared or running.
 * Participants collect event items into their LootEventSystem entry up to lootStackLimit, and
 * non-participants cannot pick event items up. Participants cannot drop items, while others still
 * can. There is no @BeforeEach here, because each test starts with TestServer.prepare, which
 * resets first.
 */
package uk.co.altemex.lootevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.altemex.lootevents.TestServer.items;
import static uk.co.altemex.lootevents.TestServer.player;
import static uk.co.altemex.lootevents.TestServer.run;
import static uk.co.altemex.lootevents.TestServer.tick;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class MixinTest {
    @Test
    void participantsCollectEventItemsIntoLootUpToTheLimit() {
        TestServer.prepare("Alex", "Alex");
        run("login Steve", "cle set lootFrequency 1", "cle set radius 1", "cle set lootStackLimit 1", "cle set eventCountdownSeconds 3", "cle start");
        // Countdown (60 ticks), GO (1 tick) and one drop tick give a single item within radius 1,
        // since lootFrequency is 1.
        tick(60 + 1 + 1);
        class_1542 first = items("overworld").get(0);
        class_1799 loot = first.method_6983();
        // On the next tick Alex, standing at the centre, takes the item.
        tick(1);
        assertFalse(first.method_5805());
        // The taken stack is recorded under Alex's id in the players map, not placed in his
        // inventory (see the last check).
        assertEquals(List.of(loot), LootEventSystem.getPlayers().get(player("Alex").method_5845()));

        // Past the limit the participant is refused; the non-participant cannot take event items
        class_1542 second = items("overworld").get(0);
        String stack = second.method_6983().toString();
        // Steve is not a participant, so his drop goes through and creates a plain item entity.
        run("give Steve dirt 1", "drop Steve");
        class_1542 plain = items("overworld").get(1);
        // The dirt is moved onto the event item's x, so both are equally placed for pickup on the
        // next tick.
        plain.x = second.x;
        tick(1);
        // Alex has reached lootStackLimit 1, so the second event item is left whole.
        assertTrue(second.method_5805());
        assertEquals(stack, second.method_6983().toString());
        assertFalse(plain.method_5805());
        // Steve takes the plain dirt back, but not the event item beside it.
        assertEquals("1 dirt", player("Steve").method_31548().items.get(0).toString());
        assertTrue(player("Alex").method_31548().items.isEmpty());
    }

    @Test
    void participantsCannotDropItems() {
        TestServer.prepare("Alex", "Alex");
        run("login Steve", "give Alex diamond 3", "give Steve dirt 2");
        // Only Alex is refused. Steve's dirt lands in the level, as the next check confirms.
        assertEquals("[Alex] You cannot drop items when participating in an event!\n", run("drop Alex", "drop Steve"));
        assertEquals(List.of("3 diamond"), player("Alex").method_31548().items.stream().map(class_1799::toString).toList());
        assertEquals(List.of("2 dirt"), items("overworld").stream().map(item -> item.method_6983().toString()).toList());

        // A stack held on the cursor with a full inventory is dropped rather than lost
        class_1799 cursor = player("Alex").method_31548().items.remove(0);
        // 2304 = 36 × 64, which fills every inventory slot, so the stack returned next has nowhere
        // to go but the ground.
        run("give Alex dirt 2304");
        player("Alex").method_7329(cursor, false, true);
        assertEquals(List.of("2 dirt", "3 diamond"), items("overworld").stream().map(item -> item.method_6983().toString()).toList());
    }
}
