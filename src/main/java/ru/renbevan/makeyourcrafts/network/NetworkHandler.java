package ru.renbevan.makeyourcrafts.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import ru.renbevan.makeyourcrafts.craft.CraftData;
import ru.renbevan.makeyourcrafts.craft.CraftManager;

public class NetworkHandler {
    public static void registerPackets(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // The craft is saved on the server thread, so its .cfg and recipe JSON land in the
        // server's world.
        registrar.playToServer(SaveCraftPayload.TYPE, SaveCraftPayload.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> CraftManager.saveCraft(CraftData.fromConfigString(payload.id(), payload.content()))));
    }
}
