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

	public final void mouseClicked(MouseEvent e) {
		final ScreenMenuItem owner = this.owner;
		final JComponent component = this.component;
		final ScreenMenuItem item = owner;
		GameSessionController.setServerStatus(ServerStatus.STARTED);
		item.frame.remove(component);
		item.frame.add(item.ui);
		item.ui.invalidate();
		item.frame.invalidate();
		item.frame.doLayout();
		item.frame.pack();
		item.frame.setVisible(false);
		item.frame.setVisible(true);
		if(reloadOnExit){
			this.owner.session.resetAll();
		}
	}
}
