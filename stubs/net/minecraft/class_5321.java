package net.minecraft;

import java.util.Objects;

/**
 * Stand-in for Minecraft's resource key (intermediary class_5321): an id within a registry. Keys
 * with the same registry and id are equal.
 */
public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 location;

    class_5321(class_2960 registry, class_2960 location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 location) {
        return new class_5321<>(registryKey.location, location);
    }

    public class_2960 method_29177() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> other && Objects.equals(registry, other.registry) && Objects.equals(location, other.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }
}
