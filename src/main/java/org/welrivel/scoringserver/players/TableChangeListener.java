/*
 * After a cell edit, moves the selection to the next column of the same row, so editing the first
 * name leads to the last name and editing the color column leads to the hidden column.
 */
package org.welrivel.scoringserver.players;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class TableChangeListener implements TableModelListener
{
	private PlayerPanel panel;

	public TableChangeListener(PlayerPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void tableChanged(TableModelEvent tableModelEvent)
	{
		if (tableModelEvent.getType() == TableModelEvent.UPDATE)
		{
			int column = tableModelEvent.getColumn();
			int row = tableModelEvent.getFirstRow();

			// A full refresh reports column -1 and row 0, which gives column 0 and the first
			// player.
			panel.table.setColumnSelectionInterval(column + 1, column + 1);
			if ((row >= 0) && (row < panel.table.getRowCount()))
				panel.table.setRowSelectionInterval(panel.table.convertRowIndexToView(row), panel.table.convertRowIndexToView(row));
		}
	}
}
