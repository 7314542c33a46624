package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's level (intermediary class_1937): a dimension and the entities in it.
 */
public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_12829("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_12829("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_12829("the_end"));

    public final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> dimension;

    protected class_1937(class_5321<class_1937> dimension) {
        this.dimension = dimension;
    }

    /** Every level here is a server's. */
    public boolean method_8608() {
        // Minecraft reads this from a flag set when the level is built; this stub always answers
        // false.
        return false;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }
}
