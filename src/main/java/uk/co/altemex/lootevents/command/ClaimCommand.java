/*
 * Hands the calling player their pending event rewards. execute looks up the caller's method_5845
 * key in LootEventSystem.getRewardsToClaim and lists each stack. It inserts each stack into the
 * player with method_7270 and passes on whatever is left. Finally it removes the player's entry,
 * so a second claim finds nothing.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;

public class ClaimCommand {

    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("claim")
                .executes(ClaimCommand::execute);
    }

    public static int execute(CommandContext<class_2168> context) {
        // Only player sources get past this check; any other source receives 0 before any lookup
        // that uses method_44023.
        if (context.getSource().method_43737()) {
            // The map is keyed by the same method_5845 value that ListUnclaimedRewardsCommand uses
            // to look up rewards.
            if (LootEventSystem.getRewardsToClaim().containsKey(context.getSource().method_44023().method_5845())) {
                context.getSource().method_9226(() -> CommandUtil.getPrefix()
                        .method_10852(CommandUtil.successText("Congratulations! Here's a list of all you've claimed:")), false);

                for (class_1799 stack : LootEventSystem.getRewardsToClaim().get(context.getSource().method_44023().method_5845())) {
                    context.getSource().method_9226(() -> CommandUtil.successText(stack.toString()), false);
                    // The stack object stored in the rewards list is passed in directly, so the
                    // insert can change it in place while the loop is still iterating over that
                    // list.
                    context.getSource().method_44023().method_7270(stack);
                    // What does not fit in the inventory is dropped, so no stack is lost.
                    if (!stack.method_7960()) {
                        context.getSource().method_44023().method_7329(stack, false, false);
                    }
                }

                // remove player from map
                LootEventSystem.getRewardsToClaim().remove(context.getSource().method_44023().method_5845());
                // Returns 1 after the whole list is handed out and the entry removed; an entry
                // holding an empty list still counts as a successful claim.
                return 1;
            } else {
                context.getSource().method_9213(CommandUtil.getPrefix().method_10852(CommandUtil.failText("You have no event rewards to claim")));
                return 0;
            }
        } else {
            context.getSource().method_9213(CommandUtil.failText("This command can only be run by a player"));
            return 0;
        }
    }
}
