/*
 * Manages the item identifier strings in ConfigManager.CONFIG.blacklistedItems through a
 * blacklistedItems node gated by adminPermissionLevel. Running the node bare or with get prints
 * the list. add takes an item argument and stores its registry identifier as text. remove takes
 * free text, offered through LootEventSystem.BLACKLIST_SUGGESTIONS, and deletes matching entries.
 * Both changing paths call ConfigManager.save only after the in-memory list has been edited, so
 * the saved file matches the list at that moment.
 */
package uk.co.altemex.lootevents.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2287;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

import uk.co.altemex.lootevents.LootEventSystem;
import uk.co.altemex.lootevents.config.ConfigManager;

/**
 * Handles all commands related to blacklisted items in loot events
 */
public class BlacklistedItemsCommand {
    /**
     * Builds the blacklisted items command tree
     *
     * @param commandRegistryAccess Registry access for command arguments
     * @return The configured command builder
     */
    public static ArgumentBuilder<class_2168, ?> build(class_7157 commandRegistryAccess) {
        // The bare node and the get child run the same handler, so both spellings show the list.
        // The add argument is built from the registry access passed in by CommandHandler. remove
        // uses greedyString, so the rest of the input, spaces included, becomes one argument.
        return class_2170.method_9247("blacklistedItems")
                .requires(source -> source.method_9259(ConfigManager.CONFIG.adminPermissionLevel))
                .executes(BlacklistedItemsCommand::getBlacklistedItems)
                .then(class_2170.method_9247("get")
                        .executes(BlacklistedItemsCommand::getBlacklistedItems))
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("item", class_2287.method_9776(commandRegistryAccess))
                                .executes(BlacklistedItemsCommand::addBlacklistedItem)))
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("item", StringArgumentType.greedyString())
                                .suggests(LootEventSystem.BLACKLIST_SUGGESTIONS)
                                .executes(BlacklistedItemsCommand::removeBlacklistedItem)));
    }

    /**
     * Shows the list of blacklisted items
     */
    public static int getBlacklistedItems(CommandContext<class_2168> context) {
        // An empty list returns 0 with one failure message rather than printing two banner lines
        // with nothing between them.
        if (!ConfigManager.CONFIG.blacklistedItems.isEmpty()) {
            context.getSource().method_9226(() -> CommandUtil.styledText("=== Blacklisted Items ===", CommandUtil.GOLD), false);
            for (String s : ConfigManager.CONFIG.blacklistedItems) {
                context.getSource().method_9226(() -> CommandUtil.warningText(s), false);
            }
            context.getSource().method_9226(() -> CommandUtil.styledText("=========================", CommandUtil.GOLD), false);
            return 1;
        } else {
            context.getSource().method_9213(CommandUtil.failText("There are no blacklisted items"));
            return 0;
        }
    }

    /**
     * Adds an item to the blacklist
     */
    public static int addBlacklistedItem(CommandContext<class_2168> context) {
        class_1792 item = class_2287.method_9777(context, "item").method_9785();
        class_5455 registryAccess = context.getSource().method_9211().method_30611();
        // The item is looked up in the server's registry, and its identifier's toString form is
        // what gets stored and compared, not the item object itself.
        class_2960 id = registryAccess.method_30530(class_7924.field_41197).method_10221(item);
        String blacklistAdd = id.toString();

        // contains is case-sensitive, so this path never adds an entry whose text exactly equals
        // one already present.
        if (ConfigManager.CONFIG.blacklistedItems.contains(blacklistAdd)) {
            context.getSource().method_9213(CommandUtil.failText("This item is already blacklisted: ").method_10852(CommandUtil.warningText(blacklistAdd)));
            return 0;
        } else {
            ConfigManager.CONFIG.blacklistedItems.add(blacklistAdd);
            context.getSource().method_9226(() -> CommandUtil.successText("Added ").method_10852(CommandUtil.warningText(blacklistAdd)).method_10852(CommandUtil.successText(" to the blacklist")), false);
            // Saving happens only on this branch; a rejected duplicate leaves the config file
            // untouched.
            ConfigManager.save();
            return 1;
        }
    }

    /**
     * Removes an item from the blacklist
     */
    public static int removeBlacklistedItem(CommandContext<class_2168> context) {
        // The raw text is used as typed, with no check that it names a real item, so any stored
        // string can be removed.
        String blacklistRemove = StringArgumentType.getString(context, "item");
        // The membership test is exact, but the removal below uses equalsIgnoreCase. Once an exact
        // match exists, every entry that differs only in letter case goes with it. For example,
        // with the list [a:B, a:b] and the input a:b, the check passes and both entries are
        // removed.
        if (!ConfigManager.CONFIG.blacklistedItems.contains(blacklistRemove)) {
            context.getSource().method_9213(CommandUtil.failText("This item is not blacklisted: ").method_10852(CommandUtil.warningText(blacklistRemove)));
            return 0;
        } else {
            ConfigManager.CONFIG.blacklistedItems.removeIf(str -> str.equalsIgnoreCase(blacklistRemove));
            context.getSource().method_9226(() -> CommandUtil.successText("Removed ")
                    .method_10852(CommandUtil.warningText(blacklistRemove))
                    .method_10852(CommandUtil.successText(" from the blacklist")), false);
            ConfigManager.save();
            return 1;
        }
    }
}
