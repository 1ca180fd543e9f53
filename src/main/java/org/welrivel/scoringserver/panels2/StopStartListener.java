/*
 * Turns a click into one session action, tested in order so the first match wins. A due pause
 * resets everything, a paused session ends its sudden-death pause, a session not in progress
 * starts a pause, and otherwise the pause ends.
 */
package org.welrivel.scoringserver.panels2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StopStartListener extends MouseAdapter {

	private StopStartPanel owner;

	StopStartListener(StopStartPanel owner, ControlPanel controlPanel) {
		super();
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (owner.owner.session.shouldPause()) {
			owner.owner.session.resetAll();
		} else if (owner.owner.session.isPaused()) {
			owner.owner.session.endSuddenDeathPause();
		} else if (!owner.owner.session.isInProgress()) {
			owner.owner.session.startPause();
		} else {
			owner.owner.session.endPause();
		}
	}
}
