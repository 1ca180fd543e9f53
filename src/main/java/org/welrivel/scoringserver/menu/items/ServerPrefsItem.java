/*
 * Menu entry that shows the ServerFeaturesPanel built from current settings and sets
 * GAME_OPTIONS_SETUP status when pressed.
 */
package org.welrivel.scoringserver.menu.items;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.scoringserver.forms.ServerFeaturesPanel;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public final class ServerPrefsItem extends ScreenMenuItem {

	public ServerPrefsItem(ScoreDisplayUI ui) {
		super(ui, "server_pref_feautures");
		ServerFeaturesPanel server = new ServerFeaturesPanel(SettingsManager.getInstance().getSettings(), this);
		this.panel = server;
		this.addActionListener(new StatusActionListener(this, ServerStatus.GAME_OPTIONS_SETUP));
	}
}
