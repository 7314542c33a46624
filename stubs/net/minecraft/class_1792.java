package net.minecraft;

/**
 * Stand-in for Minecraft's item (intermediary class_1792): its name and maximum stack size.
 */
public class class_1792 {
    private final String name;
    private final int maxStackSize;

    public class_1792(String name, int maxStackSize) {
        this.name = name;
        this.maxStackSize = maxStackSize;
    }

    public int method_7882() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        return name;
    }
}
