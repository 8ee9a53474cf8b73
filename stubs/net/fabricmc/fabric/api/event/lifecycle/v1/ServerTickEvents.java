// Stand-in for Fabric API's ServerTickEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ServerTickEvents {
    /**
     * Fabric also has START_SERVER_TICK and world tick events; this stub has only this one.
     */
    public static final Event END_SERVER_TICK = new Event();

    private ServerTickEvents() {
    }
}
