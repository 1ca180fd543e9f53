/*
 * Opens the modal server name dialog for the given settings on every click; the panel argument is
 * not kept.
 */
package org.welrivel.scoringserver.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.welrivel.score.server.settings.GameSettings;

public final class ServerNameClickListener extends MouseAdapter {

	private GameSettings server;

	public ServerNameClickListener(ServerNamePanel panel, GameSettings server) {
		this.server = server;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		ServerNameDialogs.showServerNameDialog(server);
	}

}
