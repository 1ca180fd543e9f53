/*
 * Appends a blank player row to the shared panel's table model whenever the add button fires.
 */
package org.welrivel.scoringserver.players;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddPlayerListener implements ActionListener
{
	private PlayerPanel panel;
	
	AddPlayerListener(PlayerPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		panel.model.addEmptyPlayer();
	}
}
