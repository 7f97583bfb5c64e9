/*
 * Registers the client side of the day sync: the receiver reads each sync_day packet's long at
 * once, then writes it to FreezingApocalypse.currentDay on the client thread through
 * client.execute, so client-side reads follow the server's day.
 */
package codex.freezingapocalypse.client;

import codex.freezingapocalypse.FreezingApocalypse;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class FreezingApocalypseClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(
                FreezingApocalypse.SYNC_DAY_PACKET,
                (client, handler, buf, responseSender) -> {
                    long day = buf.readLong();
                    client.execute(() -> FreezingApocalypse.currentDay = day);
                }
        );
        System.out.println("[FreezingApocalypse] Client initialized.");
    }
}
