/*
 * Shows the calling player which reward stacks are waiting for them, without handing any out.
 * execute looks up the player's key in getRewardsToClaim and prints a header with the player's
 * name, then one line per stack. The map is left unchanged, so ClaimCommand can still deliver the
 * same stacks later.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;

public class ListUnclaimedRewardsCommand {

    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("listUnclaimedRewards")
                .executes(ListUnclaimedRewardsCommand::execute);
    }

    public static int execute(CommandContext<class_2168> context) {
        if (context.getSource().method_43737()) {
            // An entry holding an empty list is treated the same as having no entry and returns 0,
            // whereas ClaimCommand would accept it.
            if (LootEventSystem.getRewardsToClaim().containsKey(context.getSource().method_44023().method_5845()) &&
                    !LootEventSystem.getRewardsToClaim().get(context.getSource().method_44023().method_5845()).isEmpty()) {
                context.getSource().method_9226(() -> CommandUtil.getPrefix()
                        .method_10852(CommandUtil.successText("Unclaimed rewards for "))
                        .method_10852(context.getSource().method_44023().method_5476()), false);

                for (class_1799 stack : LootEventSystem.getRewardsToClaim().get(context.getSource().method_44023().method_5845())) {
                    context.getSource().method_9226(() -> CommandUtil.warningText(stack.toString()), false);
                }
                // Nothing is removed, so this listing can be repeated any number of times before
                // claiming.
                return 1;
            } else {
                context.getSource().method_9213(CommandUtil.getPrefix().method_10852(CommandUtil.failText("You have no rewards to claim")));
                return 0;
            }
        } else {
            context.getSource().method_9213(CommandUtil.failText("This command can only be run by a player"));
            return 0;
        }
    }
}
