// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public class ServerPlayNetworking {
    public static boolean canSend(class_3222 player, class_2960 channel) {
        return player.client != null && ClientPlayNetworking.RECEIVERS.containsKey(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        // Runs the client receiver at once instead of sending a packet.
        ClientPlayNetworking.RECEIVERS.get(channel).receive(player.client, new class_634(), buf, null);
        buf.release();
    }
}
