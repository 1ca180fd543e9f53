/*
 * Stacks the given ColorBar above a PlayerLabel captioned "Winner", on a background of the given
 * color. setPlayer binds a Game to the label and setScore shows a score of at least two digits.
 * clear turns the label white, marks it inactive, stops its blink timer and restores its current
 * text.
 */
package org.welrivel.scoringserver.controls;

import java.awt.Color;

import javax.swing.JPanel;

import org.welrivel.scoringserver.players.Game;
import org.welrivel.tkd.score.server.ui.swing.ColorBar;
import org.welrivel.tkd.score.server.ui.swing.PlayerLabel;
import org.jfree.ui.tabbedui.VerticalLayout;

public final class WinnerPanel extends JPanel {

	public final PlayerLabel scoreLabel;
	public final ColorBar playerPanel;

	public WinnerPanel(int alignment, Color color, ColorBar panel) {
		super(new VerticalLayout());
		JPanel imagePanel = new JPanel();

		imagePanel.setSize(100, 100);

		this.playerPanel = panel;
		setBackground(color);
		setAlignmentY(TOP_ALIGNMENT);
		setAlignmentX(CENTER_ALIGNMENT);

		add(panel);

		scoreLabel = new PlayerLabel(alignment, color, "Winner");
		add(scoreLabel);
		revalidate();
	}

	public final void setPlayer(Game game) {
		scoreLabel.scoreData = game;
		scoreLabel.setDigits(scoreLabel.digits);
	}

	public final void clear() {
		scoreLabel.setForeground(Color.white);
		scoreLabel.active = false;
		scoreLabel.blinkTimer.stop();
		scoreLabel.setText(scoreLabel.currentText);
	}

	public final void setScore(int i) {
		// Values from 0 to 9 get a leading zero: 7 shows as "07", 12 as "12", and -3 stays "-3".
		String score = "";
		if (i >= 0 && i < 10)
			score = "0" + i;
		else
			score = i + "";
		scoreLabel.setDigits(score);
	}

}
