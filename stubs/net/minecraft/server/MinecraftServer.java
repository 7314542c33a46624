package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.TickEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

/**
 * Stand-in for Minecraft's dedicated server: three empty levels, the players online, the item
 * registry and the command dispatcher. main() loads the mods through the Fabric Loader stand-in,
 * ticks 20 times a second and reads console lines (see README) from stdin until "stop".
 */
public class MinecraftServer {
    private final class_3324 playerList = new class_3324();
    private final class_5455 registryAccess = new class_5455();
    private final Map<class_5321<class_1937>, class_3218> levels = new HashMap<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        for (class_5321<class_1937> dimension : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            levels.put(dimension, new class_3218(dimension));
        }
        class_7157 context = new class_7157(registryAccess);
        CommandRegistrationEvent.EVENT.listeners().forEach(listener -> listener.register(dispatcher, context, class_2170.class_5364.DEDICATED));
    }

    public static void main(String[] args) throws Exception {
        StandInLoader.start();
        MinecraftServer server = new MinecraftServer();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Server started; type console lines, or stop");
        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    System.out.println("Stopping the server");
                    return;
                }
                server.handle(line);
            }
            server.tick();
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    /** One tick: each online player touches the live item entities within one block, then SERVER_POST fires. */
    public void tick() {
        for (class_3222 player : playerList.method_14571()) {
            for (class_1297 entity : new ArrayList<>(player.method_37908().entities)) {
                // Pickup here is any live item within one block of the player's position on each
                // axis, while Minecraft checks the item's box against the player's box grown one
                // block sideways and half a block vertically.
                if (entity instanceof class_1542 item && item.method_5805() && Math.abs(item.x - player.x) <= 1
                        && Math.abs(item.y - player.y) <= 1 && Math.abs(item.z - player.z) <= 1) {
                    item.method_5694(player);
                }
            }
        }
        TickEvent.SERVER_POST.listeners().forEach(listener -> listener.tick(this));
    }

    /** Runs one console line. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            // These words are matched before the dispatcher, so from the console they never reach
            // a registered command of the same name, while Minecraft's console passes every line
            // to its dispatcher.
            switch (words[0]) {
                case "login" -> {
                    if (find(words[1]) == null) {
                        playerList.method_14571().add(new class_3222(levels.get(class_1937.field_25179), words[1], 0, 64, 0));
                        System.out.println(words[1] + " joined the game");
                    }
                }
                case "logout" -> {
                    playerList.method_14571().remove(player(words[1]));
                    System.out.println(words[1] + " left the game");
                }
                case "op" -> player(words[1]).permissionLevel = 4;
                case "tp" -> {
                    class_3222 player = player(words[1]);
                    class_3218 level = words.length > 5 ? level(words[5]) : (class_3218) player.method_37908();
                    player.method_48105(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), null, 0, 0);
                }
                case "give" -> {
                    class_1799 stack = new class_1799(item(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                    player(words[1]).method_31548().method_7394(stack);
                }
                case "inv" -> player(words[1]).method_31548().items.forEach(System.out::println);
                case "drop" -> {
                    class_3222 player = player(words[1]);
                    if (!player.method_31548().items.isEmpty()) {
                        player.method_7329(player.method_31548().items.remove(0), false, true);
                    }
                }
                case "as" -> {
                    class_3222 player = player(words[1]);
                    runCommand(new class_2168(this, player, player.permissionLevel), line.trim().split(" +", 3)[2]);
                }
                case "tab" -> System.out.println(String.join(" ",
                        dispatcher.getCompletionSuggestions(line.stripLeading().substring(4), new class_2168(this, null, 4)).getList()));
                default -> runCommand(new class_2168(this, null, 4), line.trim());
            }
        } catch (RuntimeException | CommandSyntaxException e) {
            System.out.println("Cannot run '" + line + "': " + e.getMessage());
        }
    }

    /** Runs a command for a source; a line the dispatcher refuses is answered with its error. */
    private void runCommand(class_2168 source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            // The error comes back as plain text here, while Minecraft sends it in red with a
            // marker showing where parsing stopped.
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private class_3222 find(String name) {
        return playerList.method_14571().stream().filter(p -> p.method_5476().toString().equals(name)).findFirst().orElse(null);
    }

    public class_3222 player(String name) {
        class_3222 player = find(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    public class_3218 level(String dimension) {
        class_3218 level = method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(dimension)));
        if (level == null) {
            throw new IllegalArgumentException("no dimension " + dimension);
        }
        return level;
    }

    private class_1792 item(String id) {
        class_1792 item = registryAccess.method_30530(class_7924.field_41197).get(class_2960.method_12829(id));
        if (item == null) {
            throw new IllegalArgumentException("no item " + id);
        }
        return item;
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public class_5455 method_30611() {
        return registryAccess;
    }

    public class_3218 method_3847(class_5321<class_1937> dimension) {
        return levels.get(dimension);
    }

    /** A message to the server console, printed as a plain line. */
    public void method_43496(class_2561 message) {
        // This prints toString to stdout, while Minecraft logs the message's string through its
        // logger.
        System.out.println(message);
    }
}
