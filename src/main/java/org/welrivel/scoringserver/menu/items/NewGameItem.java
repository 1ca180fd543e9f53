/*
 * Menu button whose click starts a new game through NewGameListener.
 */
package org.welrivel.scoringserver.menu.items;

import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class NewGameItem extends MenuButton {

	public NewGameItem(ScoreDisplayUI ui) {
		super(LocalizedMessages.localize("new_game_button"));
		this.addActionListener(new NewGameListener(this, ui));
	}	
}
