/*
 * Fills the color cell of the player table with the player's team color: blue for index 0, red for
 * index 1, and no background for any other value, such as the -1 of an unassigned player.
 */
package org.welrivel.scoringserver.players;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the player color of a table cell.
 */
public final class ColorSwatchRenderer extends JLabel implements TableCellRenderer
{
	private Border unselectedBorder = null;
	private Border selectedBorder = null;
	private boolean bordered = true;

	public ColorSwatchRenderer(boolean isBordered)
	{
		this.bordered = isBordered;
		setOpaque(true);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The value must be an Integer; any other type throws ClassCastException.
		int playerIndex = ((Integer) value).intValue();
		
		switch (playerIndex)
		{
		case 0:
			setBackground(Color.BLUE);
			break;
		case 1:
			setBackground(Color.RED);
			break;
		default:
			setBackground(null);
			break;
		}

		if (this.bordered)
		{
			if (isSelected)
			{
				// Each border is built once from the table's colors on first use and then reused,
				// so the swatch sits inside a margin of 2 pixels top and bottom and 5 pixels at
				// the sides that matches the row color.
				if (this.selectedBorder == null)
				{
					this.selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground());
				}

				setBorder(this.selectedBorder);
			}
			else
			{
				if (this.unselectedBorder == null)
				{
					this.unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground());
				}

				setBorder(this.unselectedBorder);
			}
		}

		setToolTipText("Please select the player color.");

		return this;
	}
}
