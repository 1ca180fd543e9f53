/*
 * On a click, declares the stored player the winner, or shows a localized error dialog instead.
 */
package org.welrivel.scoringserver.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

final class StartGuardListener extends MouseAdapter {

	private GameSessionController session;
	private int player;

	StartGuardListener(GradientButton button, ScoreDisplayPanel panel, GameSessionController session, int player) {
		// The button and panel arguments are not kept; only the session and the player are stored.
		this.session = session;
		this.player = player;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {

		// Proceeds only when the session does not report shouldPause and the static isServerReady
		// returns false. If either condition fails, the error dialog is shown and declareWinner is
		// skipped.
		boolean ready = !session.shouldPause() && !GameSessionController.isServerReady();

		if (!ready) {
			JOptionPane.showMessageDialog(null, LocalizedMessages.localize("game_not_stated_info"), LocalizedMessages.localize("please_try_again"), JOptionPane.ERROR_MESSAGE);
		}

		if (ready) {
			session.declareWinner(player);
		}

	}
}
