/*
 * On each row selection, shows that player's games by pointing the games table at the player's own
 * list and its renderer at the player.
 */
package org.welrivel.scoringserver.players;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class PlayerSelectionListener implements ListSelectionListener
{
	private PlayerPanel panel;

	PlayerSelectionListener(PlayerPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent ev)
	{
		try
		{
			int i = panel.table.getSelectedRow();
			// getSelectedRow is -1 while nothing is selected, and that case is skipped.
			if (i >= 0)
			{
				Player player = panel.model.getPlayer(panel.table.convertRowIndexToModel(panel.table.getSelectedRow()));
				panel.gamesPanel.model.rows = player.games;
				panel.gamesPanel.model.fireTableDataChanged();
				panel.gamesPanel.renderer.player = player;
			}
		}
		catch (ArrayIndexOutOfBoundsException exp)
		{
			panel.logger.error("Unexpected Error", exp);
		}
	}
}
