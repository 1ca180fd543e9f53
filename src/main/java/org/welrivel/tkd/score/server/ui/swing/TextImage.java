/*
 * An ARGB image that draws text onto itself in antialiased Serif at the given point size, using
 * its own kept Graphics2D. renderText clears the previous text, draws the new text and records its
 * pixel width. getWidth and getHeight report that width and the font ascent instead of the buffer
 * size. For example, size 40 gives a 60×40 buffer.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

public final class TextImage extends BufferedImage {

	public TextImage(String text, int size, Color color) {
		// Integer division is used, so size 41 gives a width of 61.
		super(size * 3 / 2, size, BufferedImage.TYPE_INT_ARGB);
		font = new Font("Serif", Font.PLAIN, size);
		background = color;
		graphics = createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setColor(Color.white);
		graphics.setBackground(color);
		graphics.setFont(font);
		// This field is package-visible and is read by renderText, so changing it affects only the
		// next render.
		foreground = Color.WHITE;
		metrics = graphics.getFontMetrics();
		ascent = metrics.getAscent();
		renderText(text);
	}
	
	@Override
    public final int getWidth(ImageObserver observer) {
        return textWidth;
    }

    public final void renderText(String text) {
        // Clears the area the previous text occupied, using the last recorded width and the ascent
        // as height.
        graphics.clearRect(0, 0, textWidth, ascent);
        graphics.setBackground(background);
        graphics.setColor(foreground);
        // The baseline sits at 30/41 of the ascent; an ascent of 41 puts it at y 30.
        graphics.drawString(text, 0, ascent * 30 / 41);
        // The width is recorded after drawing, so it always matches the text just drawn.
        textWidth = metrics.stringWidth(text);
    }

    @Override
    public final int getHeight(ImageObserver observer) {
        return ascent;
    }

    @Override
    public final Graphics getGraphics() {
        return graphics;
    }

    private final Color background;
    Color foreground;
    private final int ascent;
    private final Graphics2D graphics;
    private final Font font;
    private final FontMetrics metrics;
    private int textWidth;
}
