package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Architectury API's TickEvent: SERVER_POST is fired by the host after each server
 * tick. ServerLevelTick inherits the field as a subinterface.
 */
public interface TickEvent<T> {
    Event<Server> SERVER_POST = new Event<>();

    void tick(T instance);

    interface Server extends TickEvent<MinecraftServer> {
    }

    interface ServerLevelTick extends TickEvent<class_3218> {
    }
}
