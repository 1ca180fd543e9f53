/*
 * Colours and styles each cell by how the row's Game relates to the player field. Column 7 is
 * green when the player is on a side and white otherwise. Other columns are blue when the player
 * is the first player and red when the player is the second, with white text. Text is bold when
 * the player is on a side. The game is looked up by the model row that matches the view row.
 */
package org.welrivel.scoringserver.players.referees;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.welrivel.scoringserver.players.Game;
import org.welrivel.scoringserver.players.Player;

public final class ScoreCellRenderer extends DefaultTableCellRenderer {
	private final GamePanel panel;

	/**
	 * Read for every cell, so it must be set before the table paints any row.
	 */
	public Player player;
	
	public ScoreCellRenderer(GamePanel panel, boolean player) {
		this.panel = panel;
		setOpaque(true);
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Maps the view row to the model row, since sorting can reorder rows.
		int actualRow = panel.table.convertRowIndexToModel(row);
        Game game = panel.model.getGameAt(actualRow);
		// The superclass call sets the default text and colours first, so the colours set below
		// take their place.
		Component c = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		if(game.isPlayerOnSide(this.player) && column == 7){
			setBackground(Color.GREEN.brighter());
			setForeground(Color.BLACK);
		} else if(!game.isPlayerOnSide(this.player) && column == 7){
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
		} else{
			// When neither player's id matches, the colours set by the superclass call stay in
			// place.
			if(game.player1.getId() == this.player.getId()){
				setBackground(Color.BLUE.brighter());
				setForeground(Color.WHITE);
			} else if(game.player2.getId() == this.player.getId()){
				setBackground(Color.RED.brighter());
				setForeground(Color.WHITE);
			}
		}
		if(game.isPlayerOnSide(this.player)){
			c.setFont(getFont().deriveFont(Font.BOLD));
		} else{
			c.setFont(getFont().deriveFont(Font.PLAIN));
		}
		return c;
	}
}
