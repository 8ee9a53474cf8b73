// Stand-in for Minecraft's ServerPlayer: the player on the server, in one level, with a chat.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    /** Every chat line the player got, in order. */
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, Vec3 position) {
        super(position);
        this.level = level;
    }

    public ServerLevel level() {
        return level;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[chat] " + message);
    }
}
