// Stands in for NeoForge 21.1's RegisterPayloadHandlersEvent: the moment, on the mod bus, to
// register a mod's packets.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /** Client and server are one game here, so both sides always have the same version. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
