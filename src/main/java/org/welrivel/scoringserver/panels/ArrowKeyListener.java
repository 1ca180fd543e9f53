/*
 * Lets the keyboard adjust points. Pressing B or R selects player 1 or 2, and Up or Down then adds
 * or subtracts one point while the session is in progress. The selection is kept in pressedKey,
 * and any key release clears it.
 */
package org.welrivel.scoringserver.panels;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.welrivel.score.server.session.GameSessionController;

public final class ArrowKeyListener implements KeyListener {
	private final GameSessionController session;
	private int pressedKey;

	/**
	 * Create a new keyboard controller for the current screen
	 * 
	 * @param session
	 *            the scoring controller
	 */
	public ArrowKeyListener(GameSessionController session) {
		this.session = session;
	}

	@Override
	public final void keyTyped(KeyEvent event) {
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		// Because any release clears the selection, releasing the arrow key also drops it; an
		// arrow press counts only if B or R was pressed since the last release.
		pressedKey = -1;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		// Only B and R change the selection; every other key, the arrows included, leaves it as it
		// was.
		if ((event.getKeyCode() == KeyEvent.VK_B) || (event.getKeyCode() == KeyEvent.VK_R))
			pressedKey = event.getKeyCode();

		switch (event.getKeyCode()) {

		case KeyEvent.VK_UP:
			if (session.isInProgress()) {
				if (pressedKey == KeyEvent.VK_B)
					session.addPoints(1, 1);
				if (pressedKey == KeyEvent.VK_R)
					session.addPoints(2, 1);
			}
			break;
		case KeyEvent.VK_DOWN: // minus
			if (session.isInProgress()) {
				if (pressedKey == KeyEvent.VK_B)
					session.addPoints(1, -1);
				if (pressedKey == KeyEvent.VK_R)
					session.addPoints(2, -1);
			}
			break;
		}
	}

}
