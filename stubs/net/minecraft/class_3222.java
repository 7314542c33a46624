package net.minecraft;

import java.util.Set;

/**
 * Stand-in for Minecraft's server player (intermediary class_3222): a player with a permission level.
 */
public class class_3222 extends class_1657 {
    public int permissionLevel;

    public class_3222(class_3218 level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    public void method_43502(class_2561 message, boolean overlay) {
        method_7353(message, overlay);
    }

    public boolean method_48105(class_3218 level, double x, double y, double z, Set<?> relatives, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        return true;
    }
}
