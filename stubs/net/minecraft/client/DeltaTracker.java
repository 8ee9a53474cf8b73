// Stand-in for Minecraft's DeltaTracker: the partial tick a frame is drawn at; the mod reads none.
package net.minecraft.client;

public interface DeltaTracker {
}
