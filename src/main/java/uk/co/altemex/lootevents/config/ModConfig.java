/*
 * Holds every mod setting with its default value. Gson maps these public fields by name, so the
 * field names are the JSON keys in the config file. Position and dimension fields start as null,
 * so validate reports them until they are set.
 */
package uk.co.altemex.lootevents.config;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2338;

public class ModConfig {
    public String announcerName = "Collapsing Loot Event";
    public Integer adminPermissionLevel = 2;
    /**
     * Copied into a HashSet because Set.of is immutable, so entries can be added or removed later.
     */
    public Set<String> blacklistedItems = new HashSet<>(Set.of(
            "minecraft:command_block",
            "minecraft:chain_command_block",
            "minecraft:repeating_command_block",
            "minecraft:structure_block",
            "minecraft:structure_void",
            "minecraft:jigsaw",
            "minecraft:barrier",
            "minecraft:light",
            "minecraft:debug_stick",
            "minecraft:knowledge_book",
            "minecraft:air",
            "minecraft:void_air",
            "minecraft:cave_air",
            "minecraft:spawner",
            "minecraft:budding_amethyst",
            "minecraft:reinforced_deepslate",
            "minecraft:petrified_oak_slab"
    ));

    public Integer eventCountdownSeconds = 5;
    public Integer eventDurationSeconds = 20;
    public String eventType = "itemdrop";
    public Integer radius = 5;
    public class_2338 eventCenterPosition = null;
    public String eventDimension = null;
    public class_2338 playerTeleportPosition = null;
    public String playerTeleportDimension = null;

    public Integer lootFrequency = 2;
    public Integer lootStackLimit = 8;
    public Integer maximumStackSize = 16;
    /**
     * validate does not check this setting.
     */
    public Integer unclaimedRewardsNotificationSeconds = 300;
}
