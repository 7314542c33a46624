package net.minecraft;

import java.util.UUID;

/**
 * Stand-in for Minecraft's item entity (intermediary class_1542): a stack lying in a level.
 */
public class class_1542 extends class_1297 {
    private class_1799 stack;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(level, UUID.randomUUID(), x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    /** A player touches the entity: the stack moves into its inventory, and an emptied entity is removed. */
    public void method_5694(class_1657 player) {
        player.method_31548().method_7394(stack);
        if (stack.count == 0) {
            method_5650(class_5529.field_26999);
        }
    }
}
