/*
 * Menu entry that shows the game settings ScorePanel inside a scroll pane and switches the server
 * to GAME_OPTIONS_SETUP when pressed.
 */
package org.welrivel.scoringserver.menu.items;

import javax.swing.JScrollPane;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.scoringserver.panels2.ScorePanel;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public final class GamePreferencesItem extends ScreenMenuItem {

	public GamePreferencesItem(ScoreDisplayUI ui) {
		super(ui, "game_preferences_button");
		// The panel is built once here from the settings current at construction and reused on
		// every click.
		JScrollPane jScrollPane = new JScrollPane(new ScorePanel(SettingsManager.getInstance().getSettings(), this));
		this.panel = jScrollPane;
		this.addActionListener(new StatusActionListener(this, ServerStatus.GAME_OPTIONS_SETUP));
	}
	
}
