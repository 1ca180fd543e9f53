/*
 * Menu entry that shows the RefereePanel and moves the server into REGISTRATION status when
 * pressed.
 */
package org.welrivel.scoringserver.menu.items;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.scoringserver.refereetable.RefereePanel;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public final class RefereesItem extends ScreenMenuItem {

	public RefereesItem(ScoreDisplayUI ui) {
		super(ui,"referees_registration_preference");
		// The panel receives this item so it can reach the frame and exit back to the score view.
		this.panel = new RefereePanel(this);
		this.addActionListener(new StatusActionListener(this, ServerStatus.REGISTRATION));
	}
}
