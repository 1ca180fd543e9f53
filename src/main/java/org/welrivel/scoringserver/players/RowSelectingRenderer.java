package org.welrivel.scoringserver.players;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class RowSelectingRenderer extends DefaultTableCellRenderer
{
    /** The panel that uses this renderer. */
	private PlayerPanel owner;
    /** The column that causes row selection on focus. */
	private int selectionColumn = 4;
	
	/**
	 * Creates the renderer for the given panel.
	 * @param owner
	 */
	public RowSelectingRenderer(PlayerPanel owner, int column)
	{
		super();
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// When the hidden selection column gets focus, add a blank row if needed
		// and move the selection on.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	  
		if (column == this.selectionColumn)
		{
			if (hasFocus)
			{
				// Only a focused last row that is filled in grows the list, so moving onto a blank
				// last row adds nothing.
				if ((this.owner.model.getRowCount() - 1 == row && (!this.owner.model.isLastRowBlank())))
				{
					this.owner.model.addEmptyPlayer();
				}
				// Focus on the selection column moves the selection on to the next row.
				this.owner.selectRow(row);
			}
		}

		return component;
	}
}
