package net.minecraft;

/**
 * Stand-in for Minecraft's text component (intermediary class_2561); its toString is the plain text.
 */
public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
