package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Architectury API's Event: the listeners registered on it, which the host fires.
 */
public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
