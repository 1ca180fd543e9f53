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
		ControlPanel panel;
		if ((panel = owner.owner).session.shouldPause()) {
			(panel = owner.owner).session.resetAll();
		} else if ((panel = owner.owner).session.isPaused()) {
			(panel = owner.owner).session.endSuddenDeathPause();
		} else if (!(panel = owner.owner).session.isInProgress()) {
			(panel = owner.owner).session.startPause();
		} else {
			(panel = owner.owner).session.endPause();
		}
	}
}
