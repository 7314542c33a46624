/*
 * Starts the mod by loading the config, then registering commands, then hooking
 * LootEventSystem.tick to TickEvent.ServerLevelTick.SERVER_POST, so the config is in place before
 * commands or ticks read it.
 */
package uk.co.altemex.lootevents;

import dev.architectury.event.events.common.TickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.altemex.lootevents.command.CommandHandler;
import uk.co.altemex.lootevents.config.ConfigManager;

public class LootEvents {
    public static final String MOD_ID = "loot_events";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void init() {
        LOGGER.info("Collapsing Loot Events is starting!");

        ConfigManager.load();

        CommandHandler.init();

        // Hook into the server tick event
        TickEvent.ServerLevelTick.SERVER_POST.register(LootEventSystem::tick);
    }
}
