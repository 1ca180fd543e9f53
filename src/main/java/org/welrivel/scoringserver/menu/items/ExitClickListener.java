/*
 * Mouse handler for the exit button made by ScreenMenuItem.createExitPanel. It puts the server
 * back to STARTED, swaps the settings component out of the frame for the main score UI, and can
 * reset the session.
 */
package org.welrivel.scoringserver.menu.items;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.session.GameSessionController;

final class ExitClickListener extends MouseAdapter {
	private JComponent component;
	private boolean reloadOnExit;
	
	ExitClickListener(ScreenMenuItem item,
			JComponent component, boolean reloadOnExit) {
		super();
		this.owner = item;
		this.component = component;
		this.reloadOnExit = reloadOnExit;
	}

	private ScreenMenuItem owner;

	/**
	 * Hiding and then showing the frame after pack forces the new layout to be shown. The reset
	 * runs only after the display has been restored.
	 */
	public final void mouseClicked(MouseEvent e) {
		GameSessionController.setServerStatus(ServerStatus.STARTED);
		owner.frame.remove(component);
		owner.frame.add(owner.ui);
		owner.ui.invalidate();
		owner.frame.invalidate();
		owner.frame.doLayout();
		owner.frame.pack();
		owner.frame.setVisible(false);
		owner.frame.setVisible(true);
		if(reloadOnExit){
			owner.session.resetAll();
		}
	}
}
