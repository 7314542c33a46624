package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Stand-in for Minecraft's mutable text component (intermediary class_5250): text with a style and
 * appended siblings.
 */
public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = new class_2583(null, false);

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * This returns plain text and siblings with the style dropped, while Minecraft's toString also
     * shows the content type, siblings and style.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(result::append);
        return result.toString();
    }
}
