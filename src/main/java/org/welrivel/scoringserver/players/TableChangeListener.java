package org.welrivel.scoringserver.players;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class TableChangeListener implements TableModelListener
{
	private PlayerPanel panel;

	public TableChangeListener(PlayerPanel player)
	{
		this.panel = player;
	}

	@Override
	public final void tableChanged(TableModelEvent tableModelEvent)
	{
		if (tableModelEvent.getType() == 0)
		{
			int i = tableModelEvent.getColumn();
			int j = tableModelEvent.getFirstRow();

			panel.table.setColumnSelectionInterval(i + 1, i + 1);
			if ((j >= 0) && (j < panel.table.getRowCount()))
				panel.table.setRowSelectionInterval(panel.table.convertRowIndexToView(j), panel.table.convertRowIndexToView(j));
		}
	}
}
