/*
 * Prints the names of everyone signed up while an event is prepared or running. execute gets
 * display texts from LootEventSystem.getSignedUpPlayerNames, passing it the server, and sends them
 * between two gold banner lines. No requires check is attached, so any source that can reach the
 * cle node can run it.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import uk.co.altemex.lootevents.LootEventSystem;

public class PlayersCommand {
    public static ArgumentBuilder<class_2168, ?> build() {
        return class_2170.method_9247("players")
                .executes(PlayersCommand::execute);
    }

    public static int execute(CommandContext<class_2168> context) {
        if (LootEventSystem.isEventPrepared() || LootEventSystem.isEventStarted()) {
            context.getSource().method_9226(() -> CommandUtil.styledText("=== Signed Up Players ===", CommandUtil.GOLD), false);
            // An empty sign-up list still prints both banners and returns 1.
            for (class_2561 name : LootEventSystem.getSignedUpPlayerNames(context.getSource().method_9211())) {
                context.getSource().method_9226(() -> name, false);
            }
            context.getSource().method_9226(() -> CommandUtil.styledText("======================", CommandUtil.GOLD), false);
        } else {
            context.getSource().method_9213(CommandUtil.getPrefix().method_10852(CommandUtil.failText("There is no event prepared or underway!")));
            return 0;
        }

        return 1;
    }
}
