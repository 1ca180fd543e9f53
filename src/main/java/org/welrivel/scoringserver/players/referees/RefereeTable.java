/*
 * Makes rows half again as tall and returns a new DeleteButtonEditor as the renderer and editor of
 * column 8; every other column is handled by JTable.
 */
package org.welrivel.scoringserver.players.referees;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

final class RefereeTable extends JTable{	
	
	RefereeTable(GamePanel panel, TableModel model){
		super(model);
	    // Multiplying before dividing keeps the integer result exact: a height of 16 becomes 24.
	    this.setRowHeight(this.getRowHeight() * 3/2);
	}
	
	public final TableCellEditor getCellEditor(int row, int col) {
		if(col == 8 ) {
			// The two-argument form links the table and the button action, so a click can reach
			// the delete flow.
			return new DeleteButtonEditor(this, col);
		} else {
			return super.getCellEditor(row, col);
		}
	}

	public final TableCellRenderer getCellRenderer(int row, int col) {
		if(col == 8 ) {
			// The no-argument form only paints and has no table reference.
			return new DeleteButtonEditor();
		} else {
			return super.getCellRenderer(row, col);
		}
	}
}
