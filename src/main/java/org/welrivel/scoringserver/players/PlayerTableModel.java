package org.welrivel.scoringserver.players;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerTableModel extends AbstractTableModel
{
	/** Logging facility. */
	private Logger logger = LoggerFactory.getLogger(PlayerTableModel.class);
	/** The names of the columns that will be displayed. */
	private String[] columnNames;
	/** The data for the table. */
	private Vector players;

	/**
	 * Creates the model over the stored players.
	 * @param columnNames
	 */
	public PlayerTableModel(String[] columnNames)
	{
		this.columnNames = columnNames;
		// Rows are the store's own vector, so edits here are what save writes.
		this.players = PlayerStore.getInstance().getPlayers();
	}
	
	/** {@inheritDoc} */
	@Override
	public String getColumnName(int column)
	{
		return this.columnNames[column];
	}

	/** {@inheritDoc} */
	@Override
	public boolean isCellEditable(int row, int column)
	{
		boolean editable = false;
		
		// Column 4 is never editable. Column 3 is, so its combo box editor opens.
		if (column == 4)
		{
			// SKIP THE SELECTION COLUMN
		}
		else
		{
			editable = true;
		}
		
		return editable;
	}

	/** {@inheritDoc} */
	public Class getColumnClass(int column)
	{
		switch (column)
		{
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		}

		return Object.class;
	}

	/** {@inheritDoc} */
	public Object getValueAt(int row, int column)
	{
		Player player = (Player) this.players.get(row);
		switch (column)
		{
		case 0:
			return player.getFirstName();
		case 1:
			return player.getLastName();
		case 2:
			return player.getDivision();
		case 3:
			// If the player has been assigned to a panel yet, return the index
			// of that panel.
			return (player.display != null) ? player.playerIndex : -1;
		}
		// Column 4 and any other column also give -1.
		return -1;
	}

	public final Player getPlayer(int index)
	{
		return (Player) this.players.get(index);
	}
	
	/** {@inheritDoc} */
	public void setValueAt(Object value, int row, int column)
	{
		Player player = (Player) this.players.get(row);

		switch (column)
		{
		case 0:
			player.setFirstName(((String) value));
			break;
		case 1:
			player.setLastName(((String) value));
			break;
		case 2:
			player.setDivision(((String) value));
			break;
		// The color is applied by ColorSelectionListener, so the editor's value is only logged
		// here.
		case 3:
			logger.trace("Set value for color column.  Value:" + value + ", row:" + row + ", column:" + column);
			break;
		default:
			logger.trace("Invalid index for value:" + value + ", row:" + row + ", column:" + column);
			break;
		}
		
		// Save any player data that has changed.
		PlayerStore.getInstance().save();
		// Fires for every edit, the color column included. TableChangeListener uses it to move the
		// selection to the next column.
		fireTableCellUpdated(row, column);
	}

	/** {@inheritDoc} */
	public int getRowCount()
	{
		return this.players.size();
	}

	/** {@inheritDoc} */
	public int getColumnCount()
	{
		return this.columnNames.length;
	}

	/**
	 * Checks if the last row is blank.  If so, return true.
	 */
	public final boolean isLastRowBlank()
	{
		boolean blank = false;
		
		// An empty list counts as not blank, so callers add a row.
		if (this.players.size() == 0)
			return false;
		  
		Player player = ((Player) this.players.get(this.players.size() - 1));
		
		// Player has no setter for sex, so for a player made in this run it stays empty.
		if (StringUtils.isBlank(player.getFirstName()) && StringUtils.isBlank(player.getLastName()) && 
				StringUtils.isBlank(player.getDivision()) && StringUtils.isBlank(player.getSex()))
		{
			blank = true;
		}

		return blank;
	}
	
	/**
	 * Adds a blank player to the list and notifies the table to display it.
	 */
	public final void addEmptyPlayer()
	{
		// Appends in model order, and the new Player gets a fresh id.
		players.add(new Player());
		fireTableRowsInserted(players.size() - 1, players.size() - 1);
	}
}
