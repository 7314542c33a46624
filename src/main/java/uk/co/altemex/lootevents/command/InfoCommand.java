package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

/**
 * Handles the info command which displays mod credits
 */
public class InfoCommand {
    /**
     * Builds the info command tree (no arguments required)
     */
    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("info")
                .executes(InfoCommand::execute);
    }

    /**
     * Sends the mod credit message when command is executed
     */
    public static int execute(CommandContext<class_2168> context) {
        // Also used for bare cle and event, so it takes no arguments and always returns 1.
        context.getSource().method_9226(
                () -> CommandUtil.styledText(
                        "Collapsing Loot Events Mod by BlueFox12",
                        CommandUtil.GOLD,
                        true  // Bold formatting
                ),
                false  // Not broadcast to operators
        );
        return 1;  // Success status code
    }
}
