// Stand-in for Minecraft's server, firing Fabric API's events; main is the example run.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.Launcher;
import net.minecraft.*;
import toughasnails.api.temperature.TemperatureHelper;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(class_1937.field_25179);
    private final class_3324 playerManager = new class_3324();
    private final List<Runnable> tasks = new ArrayList<>();

    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public void execute(Runnable task) { tasks.add(task); }

    public void start() {
        for (var listener : ServerLifecycleEvents.SERVER_STARTING.listeners()) listener.onServerStarting(this);
    }

    public void tick() {
        while (!tasks.isEmpty()) tasks.remove(0).run();
        // Advances only the overworld's time, while Minecraft advances every world's.
        overworld.setTimeOfDay(overworld.method_8532() + 1);
        for (var listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
    }

    public void join(class_3222 player) {
        playerManager.method_14571().add(player);
        for (var listener : ServerPlayConnectionEvents.JOIN.listeners()) listener.onPlayReady(new class_3244(player), null, this);
    }

    public void kill(class_3222 player) {
        for (var listener : ServerLivingEntityEvents.AFTER_DEATH.listeners()) listener.afterDeath(player, new class_1282());
    }

    public class_3222 respawn(class_3222 player, boolean alive) {
        // Copies only the name, id and client, while Minecraft's respawn also carries other state
        // over from the old player.
        class_3222 newPlayer = new class_3222(player.method_5477().getString(), player.method_5667(), player.client);
        List<class_3222> players = playerManager.method_14571();
        players.set(players.indexOf(player), newPlayer);
        for (var listener : ServerPlayerEvents.AFTER_RESPAWN.listeners()) listener.afterRespawn(player, newPlayer, alive);
        return newPlayer;
    }

    /** Single player for args[0] days, with a line a day. */
    public static void main(String[] args) throws Exception {
        Launcher.launch(true);
        class_2378.method_10230(class_7923.field_41174, new class_2960("toughasnails", "climate_clemency"), new class_1291());
        MinecraftServer server = new MinecraftServer();
        server.start();
        class_3222 player = new class_3222("Player", UUID.randomUUID(), new class_310());
        server.join(player);
        for (int day = 0; day < Integer.parseInt(args[0]); day++) {
            for (int tick = 0; tick < 12000; tick++) server.tick();
            if (day == 1) {
                server.kill(player);
                player = server.respawn(player, false);
            }
            System.out.println("Day " + day + ": " + TemperatureHelper.getTemperatureAt(server.overworld, new class_2338(0, 64, 0))
                    + (server.overworld.method_8419() ? ", raining" : ", dry"));
            for (int tick = 0; tick < 12000; tick++) server.tick();
        }
    }
}
