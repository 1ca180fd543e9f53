/*
 * Each constructor builds a different score-screen panel: a warning-counter bar, a narrow
 * rules-settings sidebar, a per-competitor row of points, warning and penalty controls, or a row
 * of winner panels around a score panel. Rows holding both competitors put red on the left when
 * Settings.redOnLeft is set. createButton makes a styled PlusMinusButton tied to keyboard control.
 * The point listeners call checkReady before changing a score.
 */
package org.welrivel.scoringserver.panels2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.controls.PenaltyControl;
import org.welrivel.scoringserver.controls.PlusMinusButton;
import org.welrivel.scoringserver.controls.PointsControl;
import org.welrivel.scoringserver.controls.WarningButton;
import org.welrivel.scoringserver.controls.WinnerPanel;
import org.welrivel.scoringserver.forms.RulesPreferencesPanel;
import org.welrivel.scoringserver.menu.items.ScreenMenuItem;
import org.welrivel.scoringserver.panels.KeyboardControlListener;
import org.welrivel.scoringserver.panels.ServerNamePanel;
import org.welrivel.scoringserver.panels.Settings;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;
import org.jfree.ui.tabbedui.VerticalLayout;

public class ScorePanel extends JPanel {
	/**
	 * Fills slots 0 (blue) and 1 (red) of the caller's array, so the array needs a length of at
	 * least 2. Height is screen height / 15 (72 pixels on a 1080-line screen), and each counter's
	 * size is half of that.
	 */
	public ScorePanel(WarningCounter[] counters, String title, ServerNamePanel serverPanel, int labelWidthFactor) {
		super(new GridLayout(1, 3));
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		int h = (Toolkit.getDefaultToolkit().getScreenSize().height << 1) / 30;
		setPreferredSize(new Dimension(w, h));
		int s = h / 2;
		counters[0] = new WarningCounter(s, Color.BLUE, title, labelWidthFactor);
		counters[1] = new WarningCounter(s, Color.RED, title, labelWidthFactor);
		add(counters[(Settings.redOnLeft) ? 1 : 0]);
		add(serverPanel);
		add(counters[(Settings.redOnLeft) ? 0 : 1]);
	}

	/**
	 * Fixed at 50 by 1200 pixels; the exit panel is added first, so it sits above the rules
	 * preferences in the vertical layout.
	 */
	public ScorePanel(GameSettings settings, ScreenMenuItem menuItem) {
		super(new VerticalLayout());
		setMaximumSize(new Dimension(50, 1200));
		setPreferredSize(new Dimension(50, 1200));
		add(menuItem.createExitPanel(this, true));
		setBorder(BorderFactory.createTitledBorder(
				LocalizedMessages.localize("game_pref_feautures")));
		RulesPreferencesPanel p = new RulesPreferencesPanel(this, settings, menuItem);
		add(p);
	}

	public ScorePanel(GameSessionController session, int index) {
		super(new GridLayout(1, 3));
		setOpaque(true);
		setBackground(Color.BLACK);
		add(new PointsControl(this, session, index));
		add(new WarningButton(this, session, index));
		add(new PenaltyControl(this, session, index));
	}

	public JButton createButton(String text, GameSessionController session) {
		PlusMinusButton buttonPanel = new PlusMinusButton(this, text);
		// Key presses made while this button has focus go to a KeyboardControlListener on the same
		// session.
		buttonPanel.addKeyListener(new KeyboardControlListener(session));
		buttonPanel.setBackground(SystemColor.decode("#90A2B6"));
		buttonPanel.setFont(new Font("Serif", Font.BOLD, 35));
		buttonPanel.setBorder(null);
		return buttonPanel;
	}

	/**
	 * Shows an error dialog and returns false unless scores may be changed now.
	 */
	public static boolean checkReady(ScorePanel panel, GameSessionController session) {
		boolean r = !session.shouldPause() && !GameSessionController.isServerReady();
		// The modal dialog has no parent frame and blocks the click handler until it is dismissed.
		if(!r) {
			JOptionPane.showMessageDialog(null,
					LocalizedMessages.localize("game_not_stated_info"),
					LocalizedMessages.localize("please_try_again"),
					JOptionPane.ERROR_MESSAGE);
		}
		return r;
	}

	public ScorePanel(WinnerPanel[] winners, org.welrivel.scoringserver.panels.ScorePanel scorePanel) {
		super(new GridLayout(1, 3));
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		// Two thirds of the screen height, scaled by 100/118 in integer steps: 1080 becomes 720,
		// then 610.
		int h = ((Toolkit.getDefaultToolkit().getScreenSize().height << 1) / 3) * 100 / 118;
		setMaximumSize(new Dimension(w, h));
		setSize(new Dimension(w, h));
		setPreferredSize(new Dimension(w, h));
		// GridLayout fills cells in the order components are added, so only Settings.redOnLeft
		// decides which winner comes first.
		add(winners[(Settings.redOnLeft) ? 1 : 0], 1f);
		add(scorePanel, .5f);
		add(winners[(Settings.redOnLeft) ? 0 : 1], 0f);
	}
}
