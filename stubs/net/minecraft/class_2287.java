/*
 * Only a bare id is read here; Minecraft's item argument also accepts a bracketed component list
 * after the id.
 */
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Minecraft's item argument (intermediary class_2287): an item id resolved through the
 * item registry.
 */
public class class_2287 implements ArgumentType<class_2290> {
    private final class_7157 context;

    private class_2287(class_7157 context) {
        this.context = context;
    }

    public static class_2287 method_9776(class_7157 context) {
        return new class_2287(context);
    }

    public static class_2290 method_9777(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2290.class);
    }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readWord();
        class_2960 id = class_2960.method_12829(text);
        class_1792 item = id == null ? null : context.registries.method_30530(class_7924.field_41197).get(id);
        if (item == null) {
            throw new CommandSyntaxException("Unknown item '" + text + "'");
        }
        return new class_2290(item);
    }
}
