package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Minecraft's player (intermediary class_1657): a named entity with an inventory.
 */
public abstract class class_1657 extends class_1297 {
    private final String name;
    private final class_1661 inventory = new class_1661();

    protected class_1657(class_1937 level, String name, double x, double y, double z) {
        super(level, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), x, y, z);
        this.name = name;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_2561 method_5476() {
        return class_2561.method_43470(name);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /** Shows a message to the player, printed as "[NAME] text". */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] " + message);
    }

    /** Throws the stack two blocks ahead, out of reach, as a new item entity. */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        class_1542 entity = new class_1542(level, x + 2, y, z, stack);
        level.method_8649(entity);
        return entity;
    }
}
