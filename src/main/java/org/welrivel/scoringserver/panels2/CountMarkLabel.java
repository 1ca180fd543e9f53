/*
 * Square label, twice the given size on each side, with a serif font of that size. It paints its
 * background color as a rounded tile behind its centered text.
 */
package org.welrivel.scoringserver.panels2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public final class CountMarkLabel extends JLabel {
	public CountMarkLabel(int size) {
		setHorizontalAlignment(CENTER);
		setPreferredSize(new Dimension(size << 1, size << 1));
		setFont(new Font("Serif", Font.PLAIN, size));
		setForeground(Color.BLACK);
	}

	@Override
	public final Point getToolTipLocation(MouseEvent event) {
		Point location = getLocationOnScreen();
		// Tooltip points are in the label's own coordinates, so subtracting its screen position
		// pins the tooltip at screen (100,100); a label at (400,30) returns (-300,70).
		return new Point(-location.x + 100, -location.y + 100);
	}

	@Override
	public final void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth();
		int h = getHeight();
		Paint p = new GradientPaint(0.0f, 0.0f,
				getBackground(), 0.0f, h, getBackground());
		g.setPaint(p);
		// Both gradient ends use the same color, so the fill is flat; trimming 10 pixels off width
		// and height leaves gaps between marks.
		g.fillRoundRect(2, 0, w - 10, h - 10, 31, 31);
		super.paintComponent(g);

	}
}
