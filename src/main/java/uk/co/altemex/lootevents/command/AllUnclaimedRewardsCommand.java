/*
 * Lists every pending event reward held by LootEventSystem, and only sources passing the
 * adminPermissionLevel check can use it. execute walks the map from getRewardsToClaim, whose keys
 * are UUID strings and whose values are lists of stacks. For each key it prints one name header,
 * then one line per stack.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.config.ConfigManager;

public class AllUnclaimedRewardsCommand {
    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("allUnclaimedRewards")
                .requires(source -> source.method_9259(ConfigManager.CONFIG.adminPermissionLevel))
                .executes(AllUnclaimedRewardsCommand::execute);
    }

    public static int execute(CommandContext<class_2168> context) {
        // An empty map returns 0 with a single failure message, so the command counts as failed
        // instead of printing nothing.
        if (LootEventSystem.getRewardsToClaim().isEmpty()) {
            context.getSource().method_9213(CommandUtil.failText("There are no unclaimed rewards"));
            return 0;
        }

        for (Map.Entry<String, ArrayList<class_1799>> entry : LootEventSystem.getRewardsToClaim().entrySet()) {
            // Each key goes through UUID.fromString, so a key that is not UUID text throws and
            // stops the listing part way. When the lookup returns null, the raw key is shown
            // instead.
            class_3222 player = context.getSource().method_9211().method_3760().method_14602(UUID.fromString(entry.getKey()));
            // Offline players are shown by their UUID
            class_2561 username = player != null ? player.method_5476() : class_2561.method_43470(entry.getKey());

            context.getSource().method_9226(() -> CommandUtil.successText("Username: ").method_10852(username), false);
            for (class_1799 stack : entry.getValue()) {
                context.getSource().method_9226(() -> CommandUtil.warningText(stack.toString()), false);
            }
        }
        // Returns 1 once every entry is printed; an entry whose list is empty shows only its
        // header line.
        return 1;
    }
}
