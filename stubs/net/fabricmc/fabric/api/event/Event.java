// Stand-in for Fabric API's Event: server listeners, called in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public class Event {
    private final List<Consumer<MinecraftServer>> listeners = new ArrayList<>();

    public void register(Consumer<MinecraftServer> listener) {
        listeners.add(listener);
    }

    public void invoke(MinecraftServer server) {
        listeners.forEach(listener -> listener.accept(server));
    }
}
