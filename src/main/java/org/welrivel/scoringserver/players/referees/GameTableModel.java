/*
 * Adapts a list of Game objects to nine columns: the two player names, a division column that
 * reads as null, the round count, "a-b" pairs for warnings, deductions and score, a
 * declared-winner flag and a "DEL" marker for the delete button. setValueAt saves the PlayerStore
 * and signals that the cell changed.
 */
package org.welrivel.scoringserver.players.referees;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.welrivel.scoringserver.players.Game;
import org.welrivel.scoringserver.players.PlayerStore;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class GameTableModel extends AbstractTableModel {

	/**
	 * The positions here match the getValueAt cases; the blank last name heads the delete column,
	 * index 8.
	 */
	private String[] columnNames = new String[] { 
			LocalizedMessages.lookup("games_first_player_name"), //$NON-NLS-1$
			LocalizedMessages.lookup("games_second_player_name"), //$NON-NLS-1$
			LocalizedMessages.lookup("player_division_name"), //$NON-NLS-1$
			LocalizedMessages.lookup("rounds_number_preferences"),  //$NON-NLS-1$
			LocalizedMessages.lookup("warnings"),  //$NON-NLS-1$
			LocalizedMessages.lookup("deductions"),  //$NON-NLS-1$
			"Declared Winner", //$NON-NLS-1$
			LocalizedMessages.lookup("score"),  //$NON-NLS-1$
			"" }; //$NON-NLS-1$

	/**
	 * Holds Game objects. Other classes change it directly and must fire the table events
	 * themselves, as DeleteButtonEditor does.
	 */
	public List rows = new ArrayList();

	/**
	 * Used only to size columns 0 to 4 in GamePanel.fitColumnWidths.
	 */
	public final Object[] sampleRow = new Object[] { "Jane", "Kathy", "None of the above", new Integer(20), Boolean.TRUE }; //$NON-NLS-1$ //$NON-NLS-2$
	private GamePanel panel;

	public GameTableModel(GamePanel gamePanel) {
		super();
		this.panel = gamePanel;
	}

	public final int getColumnCount() {
		return columnNames.length;
	}

	public final int getRowCount() {
		// A null list reads as an empty table.
		if (this.rows == null) {
			return 0;
		}
		return this.rows.size();
	}

	public final String getColumnName(int i) {
		return columnNames[i];
	}

	public final Object getValueAt(int row, int col) {
		// Score pairs are shown as "first-second"; for example, scoresA {3, 1} gives "3-1" in
		// column 7.
		Game game = (Game) rows.get(row);
		switch (col) {
		case 0:
			return game.player1.getDisplayName();
		case 1:
			return game.player2.getDisplayName();
		case 7:
			int[] scoresA = game.scoresA;
			return scoresA[0] + "-" + scoresA[1]; //$NON-NLS-1$
		case 6:
			// "YES" only when points is positive; zero or negative shows an empty cell.
			if(game.points > 0){
				return "YES"; //$NON-NLS-1$ 
			} else{
				return ""; //$NON-NLS-1$
			}
		case 5:
			int[] scoresC = game.scoresC;
			return scoresC[0] + "-" + scoresC[1]; //$NON-NLS-1$
		case 4:
			int[] scoresB = game.scoresB;
			return scoresB[0] + "-" + scoresB[1]; //$NON-NLS-1$
		case 3:
			return game.rounds;
		case 2:
			return null;
		case 8:
			return "DEL"; //$NON-NLS-1$
		default:
			return null;
		}
	}

	/**
	 * Saves the store and repaints the cell; the Game fields that getValueAt reads are left
	 * unchanged here.
	 */
	public final void setValueAt(Object value, int row, int col) {
		PlayerStore.getInstance().save();
		fireTableCellUpdated(row, col);
	}

	/**
	 * Every column is String, so a renderer set for String.class applies to all of them.
	 */
	public final Class getColumnClass(int i) {
		return String.class;
	}

	public final Game getGameAt(int row) {
		return (Game) rows.get(row);
	}

	/**
	 * The name columns 0 and 1 are read-only; columns 2 to 8 are editable, which lets column 8
	 * open its button editor.
	 */
	public final boolean isCellEditable(int row, int col) {
		if (col < 2) {
			return false;
		} else {
			return true;
		}
	}
}
