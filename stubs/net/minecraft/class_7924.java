package net.minecraft;

/**
 * Stand-in for Minecraft's registry keys (intermediary class_7924): the item and dimension
 * registries.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>(null, class_2960.method_12829("item"));
    public static final class_5321<class_2378<class_1937>> field_41223 = new class_5321<>(null, class_2960.method_12829("dimension"));
}
