/*
 * Carries a craft's id and its config text from client to server. The stream codec writes both as
 * UTF-8 strings, and the type key is what NetworkHandler registers its server-side save handler
 * under.
 */
package ru.renbevan.makeyourcrafts.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import ru.renbevan.makeyourcrafts.Makeyourcrafts;

/**
 * Sent by the editor to the server: a craft's id and its .cfg text.
 */
public record SaveCraftPayload(String id, String content) implements CustomPacketPayload {
    public static final Type<SaveCraftPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(Makeyourcrafts.MODID, "save_craft"));

    /**
     * Fields are written and read in this order, id first, so both sides must use this same codec.
     */
    public static final StreamCodec<ByteBuf, SaveCraftPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SaveCraftPayload::id,
            ByteBufCodecs.STRING_UTF8, SaveCraftPayload::content,
            SaveCraftPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
