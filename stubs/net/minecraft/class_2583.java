package net.minecraft;

/**
 * Stand-in for Minecraft's text style (intermediary class_2583): a colour and boldness.
 */
public class class_2583 {
    private final Integer color;
    private final boolean bold;

    class_2583(Integer color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public class_2583 method_36139(int color) {
        return new class_2583(color, bold);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold);
    }
}
