/*
 * Removes the calling player from the event sign-up list, as long as the event has not started.
 * execute requires a player source and confirms the player's key is in getPlayers. It refuses
 * while isEventStarted is true, and otherwise deletes the entry.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;

public class LeaveCommand {

    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("leave")
                .executes(LeaveCommand::execute);
    }

    public static int execute(CommandContext<class_2168> context) {
        if (context.getSource().method_43737()) {
            if (LootEventSystem.getPlayers().containsKey(context.getSource().method_44023().method_5845())) {
                // Membership is checked before the started flag, so a player who never joined gets
                // the not-joined message even while an event is running.
                if (LootEventSystem.isEventStarted()) {
                    context.getSource().method_9226(() -> CommandUtil.getPrefix().method_10852(CommandUtil.failText("You cannot leave an active event")), false);
                    return 0;
                }
                // The entry is removed straight from the map returned by getPlayers, with no
                // LootEventSystem method in between, unlike joining, which goes through addPlayer.
                LootEventSystem.getPlayers().remove(context.getSource().method_44023().method_5845());
                context.getSource().method_9226(() -> CommandUtil.getPrefix().method_10852(CommandUtil.successText("You have left the event")), false);
                return 1;
            } else {
                context.getSource().method_9213(CommandUtil.getPrefix().method_10852(CommandUtil.failText("You have not joined the event, so you cannot leave!")));
                return 0;
            }
        } else {
            context.getSource().method_9213(CommandUtil.failText("This command can only be run by a player"));
            return 0;
        }
    }
}
