/*
 * Action handler that starts a sudden-death round on the UI's score server.
 */
package org.welrivel.scoringserver.menu.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

final class SuddenDeathListener implements ActionListener {
	private ScoreDisplayUI ui;

	SuddenDeathListener(MenuButton item, ScoreDisplayUI ui) {
		this.ui = ui;
	}

	public final void actionPerformed(ActionEvent e) {
		this.ui.getScoreServer().startSuddenDeath();
	}
}
