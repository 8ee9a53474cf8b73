// Stand-in for Minecraft's GuiGraphics: paints the HUD onto an image, with alpha.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D graphics;
    private int fills;

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    /** Fills the rectangle between the corners with an ARGB colour, blended over what is there. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        fills++;
    }

    public int fills() {
        return fills;
    }
}
