/*
 * Runs a day-based cold progression on the server. Every 40 ticks the tick handler derives a day
 * number from the overworld, stores it in the shared static currentDay, and broadcasts any change
 * to clients on the sync_day channel; joining players are sent the current value. A temperature
 * modifier, registered once at the first server start, reads currentDay through getCoolingSteps.
 * From day 11 on, the weather is reasserted on every update. Player deaths record a UUID so that
 * the next respawn of that player gets a timed effect.
 */
package codex.freezingapocalypse;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4538;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import toughasnails.api.temperature.TemperatureHelper;

public class FreezingApocalypse implements ModInitializer {

    /**
     * Channel id shared with the client receiver; both sides must use the same namespace and path
     * for the day value to arrive.
     */
    public static final class_2960 SYNC_DAY_PACKET =
            new class_2960("freezing_apocalypse", "sync_day");

    /**
     * Written by the server tick handler and by the client packet receiver; volatile so reads from
     * other threads see the latest write.
     */
    public static volatile long currentDay = 0;

    private static final int UPDATE_INTERVAL_TICKS = 40;
    private static final int CLEMENCY_DURATION_TICKS = 6000;
    private static final int WEATHER_DURATION_TICKS = 480000;

    /**
     * Counts ticks since the last update; reaching UPDATE_INTERVAL_TICKS resets it, so the day
     * check runs on every 40th tick.
     */
    private int tickCounter = 0;
    private long lastSyncedDay = -1;
    /**
     * UUIDs of players who died and have not yet respawned; each entry is consumed by the next
     * respawn of that UUID.
     */
    private final Set<UUID> pendingClemency = ConcurrentHashMap.newKeySet();
    /**
     * Static so it survives later server starts in the same process, which keeps the modifier
     * registration to the first start only.
     */
    private static boolean modifierRegistered = false;

    @Override
    public void onInitialize() {

        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            if (modifierRegistered) return;
            modifierRegistered = true;
            TemperatureHelper.registerPositionalTemperatureModifier((world, pos, currentTemp) -> {
                // Only the world whose key equals class_1937.field_25179 is cooled; every other
                // world gets its temperature back unchanged.
                if (!world.method_27983().equals(class_1937.field_25179)) {
                    return currentTemp;
                }
                int steps = getCoolingSteps(currentDay);
                if (steps <= 0) return currentTemp;
                return currentTemp.decrement(steps);
            });
            System.out.println("[FreezingApocalypse] v1.3.1 loaded. Temperature modifier registered (Overworld only).");
        });

        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
        ServerLivingEntityEvents.AFTER_DEATH.register(this::onEntityDeath);
        ServerPlayerEvents.AFTER_RESPAWN.register(this::onPlayerRespawn);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var player = handler.method_32311();
            server.execute(() -> sendDayToPlayer(player, currentDay));
        });
    }

    private void onServerTick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter < UPDATE_INTERVAL_TICKS) return;
        tickCounter = 0;

        class_3218 overworld = server.method_30002();
        if (overworld == null) return;

        // Integer division by 24000 gives the day index: 50000 yields day 2, and 72000 yields day
        // 3, where cooling and snow begin.
        long newDay = overworld.method_8532() / 24000L;
        boolean dayChanged = newDay != currentDay;

        if (dayChanged) {
            currentDay = newDay;
            System.out.println("[FreezingApocalypse] Day " + currentDay
                    + " | cooling steps: " + getCoolingSteps(currentDay)
                    + " | snow active: " + isSnowActive(currentDay)
                    + " | weather apocalypse: " + isWeatherApocalypse(currentDay));
        }

        // Checked on every update, not only when the day changes, so weather changed by other
        // means is reasserted within 40 ticks.
        if (isWeatherApocalypse(currentDay)) {
            maintainApocalypseWeather(server, overworld);
        }

        // A server that starts on day 0 matches the initial currentDay and broadcasts nothing;
        // joining players get the value from the JOIN handler instead.
        if (dayChanged && currentDay != lastSyncedDay) {
            lastSyncedDay = currentDay;
            syncDayToAllPlayers(server, currentDay);
        }
    }

    private void maintainApocalypseWeather(MinecraftServer server, class_3218 overworld) {
        class_1928 gamerules = overworld.method_8450();

        // Turns the gamerule off only while it is still on, so the change and its log line happen
        // once rather than every 40 ticks.
        if (gamerules.method_8355(class_1928.field_19406)) {
            gamerules.method_20746(class_1928.field_19406).method_20758(false, server);
            System.out.println("[FreezingApocalypse] doWeatherCycle disabled.");
        }

        // Starts weather with a 480000-tick duration only when it is not already raining, so it is
        // not restarted on every update.
        if (!overworld.method_8419()) {
            overworld.method_27910(0, WEATHER_DURATION_TICKS, true, false);
            System.out.println("[FreezingApocalypse] Weather forced to rain/snow (day " + currentDay + ").");
        }
    }

    private void onEntityDeath(class_1309 entity, class_1282 source) {
        if (entity instanceof class_1657 player) {
            // Only player deaths are recorded, keyed by UUID so the entry still matches the new
            // player object passed on respawn.
            pendingClemency.add(player.method_5667());
        }
    }

    private void onPlayerRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        // remove returns false when no death was recorded, so a respawn without a preceding death
        // gets nothing, and each death grants at most one effect.
        if (!pendingClemency.remove(newPlayer.method_5667())) return;

        var clemency = class_7923.field_41174
                .method_10223(new class_2960("toughasnails", "climate_clemency"));
        // The pending entry has already been removed here, so if the effect id is not registered,
        // this death yields no effect.
        if (clemency == null) {
            System.out.println("[FreezingApocalypse] climate_clemency effect not found.");
            return;
        }
        // 6000 ticks at 20 ticks per second is the 5 minutes the log reports, at amplifier 0.
        newPlayer.method_6092(new class_1293(clemency, CLEMENCY_DURATION_TICKS, 0, false, true));
        System.out.println("[FreezingApocalypse] Player "
                + newPlayer.method_5477().getString() + " got climate_clemency for 5 min.");
    }

    /**
     * Maps a day to the number of steps the temperature is lowered: days up to 2 give 0, day 3
     * gives 1, each later day adds one, and day 9 onward stays at 7.
     */
    public static int getCoolingSteps(long day) {
        if (day <= 2)  return 0;
        if (day == 3)  return 1;
        if (day == 4)  return 2;
        if (day == 5)  return 3;
        if (day == 6)  return 4;
        if (day == 7)  return 5;
        if (day == 8)  return 6;
        return 7;
    }

    public static boolean isSnowActive(long day) {
        return day >= 3;
    }

    /**
     * A class_1937 must match the same world key the temperature modifier uses; any other
     * class_4538 skips that check and depends on the day alone.
     */
    public static boolean isSnowActive(class_4538 world) {
        if (world instanceof class_1937 mcWorld) {
            if (!mcWorld.method_27983().equals(class_1937.field_25179)) return false;
        }
        return isSnowActive(currentDay);
    }

    public static boolean isWeatherApocalypse(long day) {
        return day >= 11;
    }

    private static void sendDayToPlayer(class_3222 player, long day) {
        // Skips clients that have not registered a receiver for this channel, so they are never
        // sent the packet.
        if (!ServerPlayNetworking.canSend(player, SYNC_DAY_PACKET)) return;
        class_2540 buf = PacketByteBufs.create();
        buf.writeLong(day);
        ServerPlayNetworking.send(player, SYNC_DAY_PACKET, buf);
        System.out.println("[FreezingApocalypse] Sent day " + day
                + " to " + player.method_5477().getString() + " on join.");
    }

    private static void syncDayToAllPlayers(MinecraftServer server, long day) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;
        // One buffer holds the day for every player; each retainedDuplicate has its own read
        // position, so every send reads the long from the start.
        class_2540 baseBuf = PacketByteBufs.create();
        baseBuf.writeLong(day);
        for (class_3222 player : players) {
            if (!ServerPlayNetworking.canSend(player, SYNC_DAY_PACKET)) continue;
            // each send consumes its own retained view of the shared buffer
            class_2540 playerBuf = new class_2540(baseBuf.retainedDuplicate());
            ServerPlayNetworking.send(player, SYNC_DAY_PACKET, playerBuf);
        }
        // Drops the reference taken at creation; the memory is freed once every retained duplicate
        // has also been released.
        baseBuf.release();
    }
}
