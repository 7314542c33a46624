package uk.co.altemex.lootevents;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1542;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import uk.co.altemex.lootevents.config.ConfigManager;
import uk.co.altemex.lootevents.config.ModConfig;

/**
 * Starts the mod once for all tests as the start does: the loader stand-in calls the entrypoint,
 * then the stand-in server fires command registration. The working folder is target/test-run.
 */
final class TestServer {
    static final Path CONFIG = Path.of("config/Collapsing Loot Events.json");
    static final MinecraftServer SERVER;
    static final String CONFIG_AT_START;

    static {
        try {
            Files.deleteIfExists(CONFIG);
            StandInLoader.start();
            SERVER = new MinecraftServer();
            CONFIG_AT_START = Files.readString(CONFIG);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** No event, no rewards, default settings, nobody online and empty levels; then the given players log in. */
    static void reset(String... players) {
        LootEventSystem.resetEvent();
        LootEventSystem.getRewardsToClaim().clear();
        ConfigManager.CONFIG = new ModConfig();
        SERVER.method_3760().method_14571().clear();
        for (String dimension : List.of("overworld", "the_nether", "the_end")) {
            SERVER.level(dimension).entities.clear();
        }
        for (String player : players) {
            run("login " + player);
        }
    }

    /** An event prepared around the first player (an op, at 0 64 0), the others signed up. */
    static void prepare(String admin, String... participants) {
        reset(admin);
        run("op " + admin, "as " + admin + " /cle set eventCenterPosition", "as " + admin + " /cle set playerTeleportPosition", "cle prepare");
        for (String participant : participants) {
            run("login " + participant, "as " + participant + " /cle join");
        }
    }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        return printed(() -> {
            for (String line : lines) {
                SERVER.handle(line);
            }
        });
    }

    static String tick(int ticks) {
        return printed(() -> {
            for (int i = 0; i < ticks; i++) {
                SERVER.tick();
            }
        });
    }

    static class_3222 player(String name) {
        return SERVER.player(name);
    }

    static List<class_1542> items(String dimension) {
        return SERVER.level(dimension).entities.stream().map(class_1542.class::cast).toList();
    }

    private static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }
}
