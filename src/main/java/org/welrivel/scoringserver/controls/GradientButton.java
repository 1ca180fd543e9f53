/*
 * Paints a button with a vertical gradient inside a rounded rectangle and gives it a localized
 * label and tooltip. Clicks go to a StartGuardListener, which declares the given player the winner
 * when the session allows it. Key presses go to a KeyboardControlListener, so the match keys still
 * work while this button has focus.
 */
package org.welrivel.scoringserver.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels.KeyboardControlListener;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class GradientButton extends JButton {

	private Color startColor;
	private Color endColor;

	public GradientButton(ScoreDisplayPanel panel, String labelText,
			String tooltip, int player, GameSessionController session) {

		super(LocalizedMessages.localize(labelText));
		startColor = Color.decode("#542424");
		endColor = Color.decode("#AAFFFF");

		// The font size is one sixtieth of the screen height, so a 1080-pixel screen gives 18
		// points.
		int size = Toolkit.getDefaultToolkit().getScreenSize().height;
		setFont(new Font(Font.SERIF, Font.BOLD, size / 60));
		setToolTipText(LocalizedMessages.tooltipHtml(tooltip));
		addKeyListener(new KeyboardControlListener(session));
		addMouseListener(new StartGuardListener(this, panel, session, player));
		setBorder(BorderFactory.createEtchedBorder());
		setOpaque(false);
		setBackground(SystemColor.decode("#90A2B6"));
	}

	@Override
	public final Point getToolTipLocation(MouseEvent e) {
		// Subtracts the button's screen position so the tooltip lands at screen (100, 100),
		// wherever the button is.
		Point location = getLocationOnScreen();
		return new Point(-location.x + 100, -location.y + 100);
	}

	@Override
	public final void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		int width = getWidth();
		int height = getHeight();
		// The gradient runs from startColor at the top edge to endColor at the bottom edge.
		GradientPaint painter = new GradientPaint(0.0F, 0.0F, startColor, 0.0F,
				height, endColor);
		g2.setPaint(painter);
		// The rectangle is inset 2 pixels on each side and has 30-pixel corner arcs; it is filled
		// before super so the label is drawn over it.
		g2.fillRoundRect(2, 2, width - 4, height - 4, 30, 30);
		super.paintComponent(g2);
	}
}
