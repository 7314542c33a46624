/*
 * Signs the calling player up for a prepared loot event. execute reads the prepared and started
 * flags once. It accepts the player only when the event is prepared but not yet started and the
 * player's key is not already in getPlayers. The insertion itself is done by addPlayer.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;

public class JoinCommand {

    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("join")
                .executes(JoinCommand::execute);
    }

    public static int execute(CommandContext<class_2168> context) {
        // Both flags are read once, before the player check, so every branch below sees the same
        // pair of values.
        boolean isEventPrepared = LootEventSystem.isEventPrepared();
        boolean isEventStarted = LootEventSystem.isEventStarted();

        if (context.getSource().method_43737()) {
            if (!isEventPrepared && !isEventStarted) {
                context.getSource().method_9226(() -> CommandUtil.getPrefix().method_10852(CommandUtil.failText("There are no events underway!")), false);
                return 0;
            } else if (isEventPrepared && isEventStarted) {
                context.getSource().method_9226(() -> CommandUtil.getPrefix().method_10852(CommandUtil.failText("You were too late! The event has already started.!")), false);
                return 0;
            } else if (isEventPrepared && !isEventStarted) {
                // Duplicate joins are rejected by key before addPlayer is reached, so a player is
                // never added twice through this path.
                if (!LootEventSystem.getPlayers().containsKey(context.getSource().method_44023().method_5845())) {
                    LootEventSystem.addPlayer(context.getSource().method_44023());
                    context.getSource().method_9226(() -> CommandUtil.getPrefix().method_10852(CommandUtil.successText("You have signed up for the event!")), false);
                    return 1;
                } else {
                    context.getSource().method_9213(CommandUtil.getPrefix().method_10852(CommandUtil.failText("You are already signed up for the event!")));
                    return 0;
                }
            }
        } else {
            context.getSource().method_9213(CommandUtil.failText("This command can only be run by a player"));
            return 0;
        }
        // Reached only when started is true and prepared is false: no branch above matches, so the
        // command returns 0 without sending any message.
        return 0;
    }
}
