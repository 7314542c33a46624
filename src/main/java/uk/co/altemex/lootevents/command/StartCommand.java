/*
 * Builds the admin "start" subcommand, which asks LootEventSystem.isEventReady for a list of
 * problems and starts the event only when that list is empty. On success it passes the method_9211
 * result to startEvent and broadcasts a prefixed announcement. Otherwise it sends a fail header
 * followed by one warning line per reason. The command returns 1 or 0 accordingly.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.config.ConfigManager;

public class StartCommand {

    public static ArgumentBuilder<class_2168, ?> build() {

        return class_2170.method_9247("start")
                .requires(source -> source.method_9259(ConfigManager.CONFIG.adminPermissionLevel))
                .executes(StartCommand::execute);
    }

    /**
     * Execute the start command in order to start the event system
     * 
     * @param context The command context
     * @return An integer representing the status of the command
     */
    public static int execute(CommandContext<class_2168> context) {
        // An empty list means the event is ready, and each entry is a reason it is not.
        ArrayList<String> eventReadyStatus = LootEventSystem.isEventReady();
        if (eventReadyStatus.isEmpty()) {
            // The event is started before the broadcast, so the announcement goes out only after
            // the state has changed.
            LootEventSystem.startEvent(context.getSource().method_9211());
            CommandUtil.broadcastMessage(context.getSource().method_9211(),
                    CommandUtil.getPrefix()
                            .method_10852(CommandUtil.styledText("An event has started! You can now no longer sign up.",
                                    CommandUtil.AQUA)));
            return 1;
        } else {
            // With two reasons, for example, the caller receives three messages: this header and
            // two warnings. The command then returns 0 without starting anything.
            context.getSource().method_9213(CommandUtil.failText("Event failed to start! Reason(s):"));
            for (String reason : eventReadyStatus) {
                context.getSource().method_9213(CommandUtil.warningText(reason));
            }
            return 0;
        }
    }

}
