/*
 * Tests the FreezingApocalypse mod by running its entrypoints once and then driving a
 * MinecraftServer day by day. It checks temperature, the day packet, forced rain, the clemency
 * effect after a death, and the BiomeMixin snow and ice handlers. day() sets the overworld time
 * and ticks forty times. The handlers are reached by reflection through handle(), which finds them
 * by name, appends a CallbackInfoReturnable and returns what it holds afterwards. Registrations
 * made in launch() are static and serve every test, while each test instance gets its own server,
 * overworld and nether. The static received list and currentDay are shared by all tests.
 */
package codex.freezingapocalypse;

import static codex.freezingapocalypse.FreezingApocalypse.*;
import static net.minecraft.class_1959.class_1963.*;
import static org.junit.jupiter.api.Assertions.*;
import static toughasnails.api.temperature.TemperatureHelper.getTemperatureAt;
import static toughasnails.api.temperature.TemperatureLevel.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import codex.freezingapocalypse.mixin.BiomeMixin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.Launcher;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class FreezingApocalypseTest {
    /**
     * Registered under toughasnails:climate_clemency in launch(), and givesClemencyOnlyAfterADeath
     * expects the respawned player to carry an instance of this exact object.
     */
    static final class_1291 CLEMENCY = new class_1291();
    /**
     * Static and never cleared, so it keeps every day delivered to CLIENT in any test; only
     * sendsTheDayToModdedClientsOnJoinAndOnChange joins CLIENT, which keeps its exact lists valid.
     */
    static final List<Long> received = new ArrayList<>();
    static final class_310 CLIENT = new class_310() {
        @Override
        public void execute(Runnable task) {
            super.execute(task);
            // super.execute runs the task first, so the day recorded is the value currentDay holds
            // after the packet's task has run.
            received.add(currentDay);
        }
    };
    final MinecraftServer server = new MinecraftServer();
    final class_3218 overworld = server.method_30002();
    /**
     * Built outside the server under the the_nether key, so it is never ticked and serves only to
     * check that other dimensions are left alone.
     */
    final class_3218 nether = new class_3218(new class_5321(new class_2960("minecraft", "the_nether")));
    final class_2338 pos = new class_2338(0, 64, 0);

    @BeforeAll
    static void launch() throws Exception {
        // true also runs the client entrypoints, which register the day packet receiver that
        // clientTakesTheDayFromAPacket looks up.
        Launcher.launch(true);
        class_2378.method_10230(class_7923.field_41174, new class_2960("toughasnails", "climate_clemency"), CLEMENCY);
        // Fires the server-starting listeners once, before any test runs.
        new MinecraftServer().start();
    }

    /** Ticks through one update on that day. */
    void day(long day) {
        // Day n starts at tick n * 24000: day 3 sets 72000, and since each tick adds one, the
        // forty ticks below leave 72040, still inside day 3.
        overworld.setTimeOfDay(day * 24000);
        for (int i = 0; i < 40; i++) server.tick();
    }

    /** Runs a handler as Mixin would: null where the game's rule stands. */
    static Object handle(String handler, Object returnValue, Object... args) throws Exception {
        // true marks the callback cancellable, and returnValue is what comes back if the handler
        // sets nothing.
        var cir = new CallbackInfoReturnable<>(handler, true, returnValue);
        // The callback goes last, after the handler's own arguments, in the order Mixin passes
        // them.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = cir;
        // Every declared method with the matching name is run; if none matches, the starting value
        // comes back unchanged.
        for (Method method : BiomeMixin.class.getDeclaredMethods()) {
            if (method.getName().equals("freezingApocalypse_" + handler)) {
                // Needed because the handler methods need not be public.
                method.setAccessible(true);
                method.invoke(new BiomeMixin(), all);
            }
        }
        return cir.getReturnValue();
    }

    Object snow(class_1937 world, class_2338 at) throws Exception {
        return handle("canSetSnow", null, world, at);
    }

    @Test
    void coolsOnlyTheOverworldFromDayThreeUpToSevenSteps() {
        server.start(); // a second world in the same game
        day(2);
        // Day 2 is still NEUTRAL and day 3 is one step colder; the nether stays NEUTRAL because
        // only the overworld is cooled.
        assertEquals(NEUTRAL, getTemperatureAt(overworld, pos));
        day(3);
        assertEquals(COLD, getTemperatureAt(overworld, pos));
        assertEquals(NEUTRAL, getTemperatureAt(nether, pos));
        assertEquals(6, getCoolingSteps(8));
        assertEquals(7, getCoolingSteps(9));
    }

    @Test
    void sendsTheDayToModdedClientsOnJoinAndOnChange() {
        day(4);
        server.join(new class_3222("Steve", UUID.randomUUID(), CLIENT));
        server.join(new class_3222("Alex", UUID.randomUUID(), null));
        // Joining only queues the send: nothing arrives until the next tick runs the server's task
        // queue, and Alex, whose client is null, is never sent to.
        assertEquals(List.of(), received);
        server.tick();
        assertEquals(List.of(4L), received);
        // Forty more ticks on day 5 add one entry, not forty, so the day is sent only when it
        // changes.
        day(5);
        assertEquals(List.of(4L, 5L), received);
    }

    @Test
    void clientTakesTheDayFromAPacket() {
        class_2540 buf = PacketByteBufs.create();
        buf.writeLong(42);
        // A fresh client whose execute runs tasks inline, so currentDay is already set when the
        // assertion runs.
        ClientPlayNetworking.RECEIVERS.get(SYNC_DAY_PACKET).receive(new class_310(), null, buf, null);
        assertEquals(42, currentDay);
    }

    @Test
    void forcesLastingRainFromDayEleven() {
        class_1928 rules = overworld.method_8450();
        // Up to day 10 the weather is left to the game and the rule stays on; from day 11 rain is
        // forced and the rule is switched off.
        day(10);
        assertFalse(overworld.method_8419());
        assertTrue(rules.method_8355(class_1928.field_19406));
        day(11);
        assertTrue(overworld.method_8419());
        assertFalse(rules.method_8355(class_1928.field_19406));
        // Clearing the weather by hand does not last, because the next update on day 11 brings the
        // rain back.
        overworld.method_27910(6000, 0, false, false);
        day(11);
        assertTrue(overworld.method_8419());
    }

    @Test
    void givesClemencyOnlyAfterADeath() {
        class_3222 player = new class_3222("Steve", UUID.randomUUID(), null);
        server.join(player);
        // A respawn with alive true counts as no death, so no effect is given.
        player = server.respawn(player, true);
        assertEquals(List.of(), player.method_6026());
        server.kill(player);
        player = server.respawn(player, false);
        // 6000 ticks at amplifier 0, not ambient and visible; at twenty ticks a second that is
        // five minutes.
        assertEquals(List.of(new class_1293(CLEMENCY, 6000, 0, false, true)), player.method_6026());
    }

    @Test
    void letsSnowFallAndLieFromDayThree() throws Exception {
        // A plain block, set under pos so that the snow position has solid ground beneath it.
        class_2680 stone = new class_2248().method_9564();
        overworld.setBlockState(pos.method_10074(), stone);
        day(2);
        // Before day 3 the precipitation passed in comes back unchanged and the snow rule is left
        // alone.
        assertEquals(field_9382, handle("forceSnow", field_9382, pos));
        assertNull(snow(overworld, pos));
        day(3);
        // From day 3, field_9382 becomes field_9383 while field_9384 is kept.
        assertEquals(field_9383, handle("forceSnow", field_9382, pos));
        assertEquals(field_9384, handle("forceSnow", field_9384, pos));
        assertEquals(true, snow(overworld, pos));
        assertNull(snow(nether, pos));
        // Stone at 319 gives ground under 320, so the false result comes from the height, 320
        // being the limit the world reports.
        overworld.setBlockState(new class_2338(0, 319, 0), stone);
        assertEquals(false, snow(overworld, new class_2338(0, 320, 0)));
        // Nothing is set at y 61, so this position has air beneath it.
        assertEquals(false, snow(overworld, new class_2338(0, 62, 0)));
        // Block light 10 stops snow and 9 allows it, so the cutoff lies between them.
        overworld.setBlockLight(pos, 10);
        assertEquals(false, snow(overworld, pos));
        overworld.setBlockLight(pos, 9);
        // Snow may take the place of field_10477 at pos, but not of stone.
        overworld.setBlockState(pos, class_2246.field_10477.method_9564());
        assertEquals(true, snow(overworld, pos));
        overworld.setBlockState(pos, stone);
        assertEquals(false, snow(overworld, pos));
    }

    @Test
    void formsIceOnlyOnWaterAndAtItsEdge() throws Exception {
        day(3);
        class_2680 water = new class_2404().method_9564();
        // Water at pos and at its four horizontal neighbours, so pos is surrounded while
        // pos.method_10078() has air to its east.
        for (var at : List.of(pos, pos.method_10067(), pos.method_10078(), pos.method_10095(), pos.method_10072())) {
            overworld.setBlockState(at, water);
        }
        assertEquals(true, handle("canSetIce", null, overworld, pos, false));
        // With the flag true, ice forms only at an edge: the surrounded centre is refused and the
        // eastern block is accepted.
        assertEquals(false, handle("canSetIce", null, overworld, pos, true));
        assertEquals(true, handle("canSetIce", null, overworld, pos.method_10078(), true));
        // The block below pos holds no water, so it is refused.
        assertEquals(false, handle("canSetIce", null, overworld, pos.method_10074(), false));
        assertNull(handle("canSetIce", null, nether, pos, false));
    }
}
