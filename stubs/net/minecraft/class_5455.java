package net.minecraft;

/**
 * Stand-in for Minecraft's registry access (intermediary class_5455). It holds the item registry:
 * a small set of vanilla items with their vanilla maximum stack sizes.
 */
public class class_5455 {
    private static final String ITEMS = "command_block 64, structure_void 64, barrier 64, light 64, debug_stick 1, "
            + "knowledge_book 1, air 64, spawner 64, budding_amethyst 64, petrified_oak_slab 64, dirt 64, "
            + "cobblestone 64, oak_log 64, diamond 64, iron_ingot 64, gold_ingot 64, emerald 64, apple 64, bread 64, "
            + "arrow 64, ender_pearl 16, snowball 16, egg 16, oak_sign 16, bucket 16, honey_bottle 16, "
            + "diamond_sword 1, iron_pickaxe 1, bow 1, shield 1, totem_of_undying 1, elytra 1";

    private final class_2378<class_1792> items = new class_2378<>();

    public class_5455() {
        for (String entry : ITEMS.split(", ")) {
            String[] parts = entry.split(" ");
            items.register(class_2960.method_12829(parts[0]), new class_1792(parts[0], Integer.parseInt(parts[1])));
        }
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // Any key other than items throws here, while Minecraft's registry access also provides
        // registries such as blocks.
        if (!key.equals(class_7924.field_41197)) {
            throw new IllegalStateException("Missing registry: " + key.method_29177());
        }
        return (class_2378<E>) items;
    }
}
