/*
 * A vertical panel with a centred message label. Below it sit a round panel holding the blinking
 * overtime label and a reset panel holding the round label. showMessage and reset swap which of
 * those panels are attached. canEndRound compares an elapsed value with the session's break or
 * timeout length, and setRound rewrites the round text with the session's round count.
 */
package org.welrivel.scoringserver.panels;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.tkd.score.server.ui.swing.BlinkingLabel;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;
import org.jfree.ui.tabbedui.VerticalLayout;

public final class ScorePanel extends JPanel {

	/**
	 * Set to true by every showMessage call.
	 */
	public boolean overtime;
	public final BlinkingLabel overtimeLabel;
	public JPanel roundPanel;
	private final JLabel scoreLabel;
	private final JLabel roundLabel;
	private final GameSessionController session;
	private int baseSize;
	private JPanel resetPanel;
	/**
	 * Multiplier applied to breakLength and timeoutLength in canEndRound.
	 */
	public long overtimeThreshold = 1000;

	public ScorePanel(int size, final GameSessionController session) {
		super(new VerticalLayout());

		this.session = session;
		this.overtimeLabel = new CenteredHtmlScoreLabel(this, "00:00",
				"OVERTIME");
		this.roundPanel = new JPanel();
		this.scoreLabel = new CenteredHtmlLabel(this);
		this.resetPanel = new JPanel();
		this.roundLabel = new JLabel("R 1");

		setAlignmentX(CENTER_ALIGNMENT);

		// Doubles size: size 30 gives baseSize 60, so the overtime font is 20 and the message font
		// is 12.
		this.baseSize = size << 1;

		overtimeLabel.setFont(new Font(Font.SERIF, Font.PLAIN, baseSize / 3));
		overtimeLabel.setOpaque(true);
		overtimeLabel.setForeground(Color.BLACK);

		roundPanel.add(overtimeLabel, 0);

		scoreLabel.setOpaque(true);
		scoreLabel.setForeground(Color.BLACK);
		scoreLabel.setHorizontalTextPosition(JLabel.CENTER);
		scoreLabel.setHorizontalAlignment(JLabel.CENTER);
		scoreLabel.setVerticalAlignment(JLabel.CENTER);

		roundLabel.setOpaque(true);
		roundLabel.setForeground(Color.BLACK);
		roundLabel.setVerticalAlignment(JLabel.CENTER);

		roundLabel.setFont(new Font(Font.SERIF, Font.PLAIN, size));

		// roundLabel lives in resetPanel, not in roundPanel.
		resetPanel.add(roundLabel, 0);

		add(scoreLabel, 0);

		showMessage(LocalizedMessages.localize("game_reset_txt"));

	}

	public final void reset() {
		overtimeLabel.setText("");
		scoreLabel.setText(" ");
		// Both panels are detached and only resetPanel is added back, leaving the message label
		// and the round label.
		this.remove(resetPanel);
		this.remove(roundPanel);
		this.add(resetPanel);
		validate();
	}

	public final void showMessage(String message) {
		overtime = true;
		scoreLabel.setText(message);
		scoreLabel.setFont(new Font(Font.SERIF, Font.PLAIN, baseSize / 5));
		// resetPanel is removed and added again after roundPanel so that the round panel sits
		// directly below the message. Adding a component the panel already holds moves it to the
		// end rather than duplicating it.
		this.remove(resetPanel);
		this.add(roundPanel);
		this.add(resetPanel);
		validate();
	}

	public boolean canEndRound(long elapsed) {
		boolean returnValue = false;

		// Can return true only while isServerReady is false and the session is in progress;
		// otherwise it is always false.
		if (!GameSessionController.isServerReady() && session.isInProgress()) {

			// With breakLength 60 and a threshold of 1000, a paused session can end once elapsed
			// exceeds 60000. An unpaused session is measured against timeoutLength instead.
			if(session.isPaused() && elapsed > (session.getGameSettings().breakLength * overtimeThreshold)) {
				returnValue = true;
			} else if(!session.isPaused() && elapsed > (session.getGameSettings().timeoutLength * overtimeThreshold)) {
				returnValue = true;
			}
			
		}

		return returnValue;
	}

	public final void setRound(int round) {
		// For example, round 2 of 3 shows "R 2(3)".
		this.roundLabel.setText("R " + round + "(" + session.getRoundsNumber() + ")");
	}

	

}
