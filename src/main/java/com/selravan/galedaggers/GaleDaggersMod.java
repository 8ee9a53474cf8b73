/*
 * Entry point for both sides: it calls ModItems.register, then DashManager.register, which hooks
 * the per-tick dash updates and the shutdown cleanup, and then logs one line.
 */
package com.selravan.galedaggers;

import com.selravan.galedaggers.dash.DashManager;
import com.selravan.galedaggers.item.ModItems;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GaleDaggersMod implements ModInitializer {
    public static final String MOD_ID = "gale_daggers";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModItems.register();
        DashManager.register();
        LOGGER.info("Gale Daggers initialized.");
    }
}
