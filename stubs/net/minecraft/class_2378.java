package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's registry (intermediary class_2378): values by id, in registration order.
 */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public void register(class_2960 id, T value) {
        entries.put(id, value);
    }

    /**
     * Unknown ids give null here, while Minecraft's item registry gives its default entry.
     */
    public T get(class_2960 id) {
        return entries.get(id);
    }

    public Stream<T> method_10220() {
        return entries.values().stream();
    }

    public class_2960 method_10221(T value) {
        for (Map.Entry<class_2960, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }
}
