package net.minecraft;

import java.util.UUID;

/**
 * Stand-in for Minecraft's entity (intermediary class_1297): a UUID, a level and a position.
 */
public abstract class class_1297 {
    /**
     * Minecraft's removal reason has several constants; this stub keeps only one.
     */
    public enum class_5529 {
        field_26999
    }

    private final UUID uuid;
    protected class_1937 level;
    public double x;
    public double y;
    public double z;
    private boolean removed;

    protected class_1297(class_1937 level, UUID uuid, double x, double y, double z) {
        this.level = level;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_1937 method_37908() {
        return level;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_5650(class_5529 reason) {
        removed = true;
        level.entities.remove(this);
    }
}
