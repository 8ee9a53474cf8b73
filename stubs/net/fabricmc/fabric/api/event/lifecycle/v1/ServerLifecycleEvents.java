// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ServerLifecycleEvents {
    /**
     * Fabric also has starting, started and stopped events; this stub has only this one.
     */
    public static final Event SERVER_STOPPING = new Event();

    private ServerLifecycleEvents() {
    }
}
