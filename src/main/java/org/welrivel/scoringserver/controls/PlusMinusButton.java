/*
 * Draws a button whose face is a rounded rectangle shaded from near-black at the top to pale cyan
 * at the bottom. The button's own text and border are painted over it.
 */
package org.welrivel.scoringserver.controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.JButton;

import org.welrivel.scoringserver.panels2.ScorePanel;

public final class PlusMinusButton extends JButton {

	private Color darkColor = Color.decode("#242424");
	private Color lightColor = Color.decode("#AAFFFF");

	public PlusMinusButton(ScorePanel owner, String text) {
		super(text);
		// Non-opaque, so Swing repaints whatever lies behind the square corners outside the
		// rounded face.
		setOpaque(false);
	}

	@Override
	public final void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth();
		int h = getHeight();
		Paint p = new GradientPaint(0.0f, 0.0f, darkColor, 0.0f, h, lightColor);
		g.setPaint(p);
		// Inset 2 pixels on each side with 30-pixel corner arcs; it must run before super so the
		// text lands on top.
		g.fillRoundRect(2, 2, w - 4, h - 4, 30, 30);
		super.paintComponent(graphics);
	}
}
