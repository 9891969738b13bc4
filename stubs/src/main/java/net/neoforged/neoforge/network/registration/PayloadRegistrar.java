// Stands in for NeoForge 21.1's PayloadRegistrar: records how the server receives a packet type.
// As in single-player, a packet is serialized with its codec and read back before it is handled.
package net.neoforged.neoforge.network.registration;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PayloadRegistrar {
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        PacketDistributor.receiveOnServer(type, payload -> {
            ByteBuf buffer = Unpooled.buffer();
            codec.encode(buffer, (T) payload);
            T received = codec.decode(buffer);
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            handler.handle(received, task -> CompletableFuture.runAsync(task, server::execute));
        });
        return this;
    }
}
