package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's player inventory (intermediary class_1661): up to 36 stacks.
 */
public class class_1661 {
    public final List<class_1799> items = new ArrayList<>();

    /** Moves as much of the stack in as fits, topping up stacks of the same item first; true when any moved. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.count;
        for (class_1799 held : items) {
            int moved = held.item == stack.item ? Math.min(stack.count, held.item.method_7882() - held.count) : 0;
            held.count += moved;
            stack.count -= moved;
        }
        while (stack.count > 0 && items.size() < 36) {
            int moved = Math.min(stack.count, stack.item.method_7882());
            items.add(new class_1799(stack.item, moved));
            stack.count -= moved;
        }
        return stack.count < before;
    }
}
