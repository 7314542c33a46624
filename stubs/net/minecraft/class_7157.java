package net.minecraft;

/**
 * Stand-in for Minecraft's command build context (intermediary class_7157): the registries that
 * command arguments look ids up in.
 */
public class class_7157 {
    final class_5455 registries;

    public class_7157(class_5455 registries) {
        this.registries = registries;
    }
}
