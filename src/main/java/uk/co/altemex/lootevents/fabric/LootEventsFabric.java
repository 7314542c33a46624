/*
 * Fabric entry point that passes mod startup to LootEvents.init when the loader initializes the
 * mod.
 */
package uk.co.altemex.lootevents.fabric;

import net.fabricmc.api.ModInitializer;

import uk.co.altemex.lootevents.LootEvents;

public final class LootEventsFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        LootEvents.init();
    }

}
