package net.minecraft;

/**
 * Stand-in for Minecraft's item stack (intermediary class_1799): an item and a count.
 */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792("air", 64), 0);

    public final class_1792 item;
    public int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return count <= 0;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
