// Stands in for NeoForge 21.1's PacketDistributor: sends a packet from the client to the server.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class PacketDistributor {
    private static final Map<CustomPacketPayload.Type<?>, Consumer<CustomPacketPayload>> TO_SERVER = new HashMap<>();

    /** Called by PayloadRegistrar.playToServer: how the server receives one packet type. */
    public static void receiveOnServer(CustomPacketPayload.Type<?> type, Consumer<CustomPacketPayload> receiver) {
        TO_SERVER.put(type, receiver);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Consumer<CustomPacketPayload> receiver = TO_SERVER.get(payload.type());
        if (receiver == null) throw new IllegalStateException("No server handler for packet " + payload.type().id());
        receiver.accept(payload);
    }
}
