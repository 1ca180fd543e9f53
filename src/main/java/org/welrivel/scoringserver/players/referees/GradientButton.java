/*
 * Paints a rounded vertical gradient, dark at the top and light cyan at the bottom, behind the
 * button's normal content; DeleteButtonEditor uses it to draw delete cells.
 */
package org.welrivel.scoringserver.players.referees;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

final class GradientButton extends JButton {

	private Color topColor = Color.decode("#242424"); //$NON-NLS-1$
	private Color bottomColor = Color.decode("#AAFFFF"); //$NON-NLS-1$

	GradientButton(DeleteButtonEditor basicEditor) {
	}

	public final void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int width = getWidth();
		int height = getHeight();
		// The gradient runs from y = 0 down to the full height.
		GradientPaint gp = new GradientPaint(0, 0, topColor, 0, height, bottomColor);
		g2d.setPaint(gp);
		// Inset by 2 pixels on each side with 30-pixel arcs; for example, a 100x24 button gets a
		// 96x20 rounded fill.
		g2d.fillRoundRect(2, 2, width - 4, height - 4, 30, 30);
		// Called after the fill so the text and icon are drawn over the gradient.
		super.paintComponent(g);
	}
}
