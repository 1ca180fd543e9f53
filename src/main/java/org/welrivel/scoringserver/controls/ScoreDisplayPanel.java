/*
 * Stacks a caller-supplied controls component above a block that holds two winner buttons, by
 * superiority and by knockout, and a row of eight numeric score labels. The labels start at "0"
 * and change only through setValue and reset. Both winner buttons report to the same player and
 * session through StartGuardListener.
 */
package org.welrivel.scoringserver.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.welrivel.score.server.session.GameSessionController;

public final class ScoreDisplayPanel extends JPanel {
	/**
	 * Holds eight labels; setValue indices 0 to 7 map to them from left to right.
	 */
	private final JLabel scoreLabels[];
	private int fontSize = 22;

	public ScoreDisplayPanel(Component controls, GameSessionController session,
			int player) {
		super(new GridLayout(2, 1));

		scoreLabels = new JLabel[] 
		{ new JLabel("0"), new JLabel("0"), new JLabel("0"), new JLabel("0"),
				new JLabel("0"), new JLabel("0"), new JLabel("0"),
				new JLabel("0") };

		setOpaque(true);
		setBackground(Color.decode("#90A2B6"));
		
		add(controls);

		JPanel panel = new JPanel(new GridLayout(2, 1));
		JPanel winnerRow = new JPanel(new GridLayout(1, 2));
		winnerRow.setBackground(Color.gray.brighter());

		JPanel displayPanel = new JPanel(new GridLayout(1, 2));
		displayPanel.setOpaque(false);
		GradientButton superiorityButton = new GradientButton(this,
				"declare_winner_by_superiority", "declare_winner_by_superiority_info",
				player, session);
		GradientButton koButton = new GradientButton(this,
				"declare_winner_by_ko", "declare_winner_by_ko_info", player,
				session);

		setOpaque(true);

		displayPanel.add(superiorityButton);
		displayPanel.add(koButton);

		winnerRow.add(displayPanel);

		panel.add(winnerRow);
		panel.add(createScorePanel());

		add(panel);

	}

	private JPanel createScorePanel() {

		// A leading blank label is added before the eight cells, and a one-row GridLayout sizes
		// its columns from the component count, so the row has nine equal cells.
		JPanel pointsPanel = new JPanel(new GridLayout(1, scoreLabels.length));
		pointsPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		pointsPanel.setBackground(Color.LIGHT_GRAY);

		JLabel leftEmptyLabel = new JLabel(" ");
		pointsPanel.add(leftEmptyLabel);

		for (int i = 0; i < scoreLabels.length; i++) {
			scoreLabels[i].setFont(new Font(Font.SERIF, Font.PLAIN, fontSize));

			// Each label is paired with a "-" label inside its own one-by-two cell.
			JPanel panel = new JPanel(new GridLayout(1, 2));
			panel.add(scoreLabels[i]);
			JLabel minus = new JLabel("-");
			panel.add(minus);
			panel.setOpaque(false);
			scoreLabels[i].setForeground(Color.DARK_GRAY);
			panel.setBackground(Color.LIGHT_GRAY);

			pointsPanel.add(panel);
		}

		return pointsPanel;
	}

	public final void setValue(int index, int value) {
		// Indices of 8 and above are ignored; callers must keep the index at zero or above,
		// because the array is indexed directly.
		if (index < 8)
		scoreLabels[index].setText(String.valueOf(value));
	}

	public final void reset() {
		// Writes 0 into each of the eight labels through setValue.
		for (int i = 0; i < scoreLabels.length; i++)
			setValue(i, 0);
	}
}
