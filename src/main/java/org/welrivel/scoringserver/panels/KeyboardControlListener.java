/*
 * Maps End, Space and N to session actions for reset, pause handling and ending the sudden-death
 * pause. lastKeyCode remembers the previous key, so End can require two presses in a row. Any
 * exception from the session is printed, and the key is still recorded.
 */
package org.welrivel.scoringserver.panels;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.welrivel.score.server.session.GameSessionController;

public final class KeyboardControlListener implements KeyListener {

	private final GameSessionController session;
	private int lastKeyCode;

	/**
	 * @param session
	 *            The scoring controller
	 */
	public KeyboardControlListener(GameSessionController session) {
		this.session = session;
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		
	}

	@Override
	public final void keyPressed(KeyEvent event) {

		try {
			switch (event.getKeyCode()) {
			case KeyEvent.VK_END: // reset
				// During play, a single End resets the session. While the session reports
				// shouldPause, End resets only on a second consecutive press.
				if (session.isInProgress() || (session.shouldPause() && lastKeyCode == KeyEvent.VK_END)) {
					session.resetAll();
				}
				break;
			case KeyEvent.VK_SPACE: // pause the match

				// The checks run in this order, so shouldPause wins over isPaused, and isPaused
				// wins over the in-progress test.
				if (session.shouldPause()) {
					session.resetAll();
				} else if (session.isPaused()) {
					session.endSuddenDeathPause();
				} else if (!session.isInProgress()) {
					session.startPause();
				} else {
					session.endPause();
				}
				break;
			case KeyEvent.VK_N: // end the sudden death pause
				if (session.isInProgress()) {
					session.endSuddenDeathPause();
				}
				break;
			default:
				// skip
			} // switch
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try for every key, handled or not, so any other key pressed in between
		// breaks an End double press.
		lastKeyCode = event.getKeyCode();
	}

	
}
