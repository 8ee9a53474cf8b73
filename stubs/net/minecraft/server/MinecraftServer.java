// Stand-in for Minecraft's MinecraftServer: one level, its tick and its stop.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.LivingEntity;

public class MinecraftServer {
    private final ServerLevel level;
    private final PlayerList playerList;

    public MinecraftServer(ServerLevel level) {
        this.level = level;
        this.playerList = new PlayerList(level);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Ticks the level's entities, then fires the end of the server tick. */
    public void tickServer() {
        level.getEntities().forEach(LivingEntity::tick);
        ServerTickEvents.END_SERVER_TICK.invoke(this);
    }

    public void stopServer() {
        ServerLifecycleEvents.SERVER_STOPPING.invoke(this);
    }
}
