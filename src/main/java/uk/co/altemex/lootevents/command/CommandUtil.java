package uk.co.altemex.lootevents.command;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import uk.co.altemex.lootevents.config.ConfigManager;

/**
 * Utility methods for creating styled command text for Loot Events mod
 */
public class CommandUtil {
    /**
     * Colors are ARGB with full alpha; GOLD 0xFFFFAA00 splits into alpha FF, red FF, green AA,
     * blue 00.
     */
    public static final int GOLD = 0xFFFFAA00;    // Gold
    public static final int AQUA = 0xFF55FFFF;    // Aqua
    /**
     * Returns the standard prefix text for Loot Events commands.
     */
    public static class_5250 getPrefix() {
        // announcerName is read on every call, so a config change applies to the next message.
        return styledText("[" + ConfigManager.CONFIG.announcerName + "] ", GOLD, true);
    }

    // Predefined color styles
    public static class_5250 successText(String text) {
        return styledText(text, 0xFF00FF00, false); // Green
    }

    public static class_5250 warningText(String text) {
        return styledText(text, 0xFFFFFF00, false); // Yellow
    }

    public static class_5250 failText(String text) {
        return styledText(text, 0xFFDF5050, false); // Red
    }

    /**
     * Creates styled text with the given color
     * @param text Text content
     * @param color ARGB color value
     */
    public static class_5250 styledText(String text, int color) {
        return styledText(text, color, false);
    }

    /**
     * Creates styled text with color and optional bold formatting
     * @param text Text content
     * @param color ARGB color value
     * @param isBold Whether to apply bold formatting
     */
    public static class_5250 styledText(String text, int color, boolean isBold) {
        // Each call starts a new literal text, so callers can append siblings without changing
        // other messages.
        return class_2561.method_43470(text).method_27694(style -> style
                .method_36139(color)
                .method_10982(isBold));
    }

    /**
     * Formats a key-value pair row with consistent styling
     * @param key Label text
     * @param value Value text
     * @param valueColor Color for the value text
     */
    public static class_5250 formatRow(String key, String value, int valueColor) {
        // The key is always gray and followed by ": "; formatRow("Time", "5", AQUA) gives a gray
        // "Time: " then an aqua "5".
        return styledText(key + ": ", 0xFF808080)  // Gray key
                .method_10852(styledText(value, valueColor));
    }

    /**
     * Broadcasts a message to all players and logs it
     * @param server Minecraft server instance
     * @param message Text to broadcast
     */
    public static void broadcastMessage(MinecraftServer server, class_5250 message) {
        // Send to all online players
        for (class_3222 player : server.method_3760().method_14571()) {
            // Each online player gets its own copy; the console line below is sent once on top of
            // this.
            player.method_43502(message, false);
        }

        // Log to the server console
        server.method_43496(message);
    }
}
