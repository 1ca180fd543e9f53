/*
 * Builds a panel holding a scrollable RefereeTable over a GameTableModel. It sizes the first five
 * columns and then installs a ScoreCellRenderer for String cells. Every column of the model
 * reports String, so that renderer colours every cell except column 8, where RefereeTable supplies
 * its own.
 */
package org.welrivel.scoringserver.players.referees;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GamePanel extends JPanel {
	private boolean hasChanges = false;
	/**
	 * Field initializers run before the constructor body, so the model and the renderer both exist
	 * when the table is built.
	 */
	public GameTableModel model = new GameTableModel(this);
	private Logger logger = LoggerFactory.getLogger(getClass());
	final JTable table;
	public ScoreCellRenderer renderer = new ScoreCellRenderer(this, false);

	public GamePanel() {
		// One row with any number of columns, so the single scroll pane fills the panel.
		super(new GridLayout(1, 0));
		table = new RefereeTable(this, model);
		table.setPreferredScrollableViewportSize(new Dimension(500, 200));
		// The table stretches to the viewport's height even when it has few rows.
		table.setFillsViewportHeight(true);
		final JScrollPane pane = new JScrollPane(table);
		fitColumnWidths(table);
		TableColumn divisionColumn = table.getColumnModel().getColumn(2);

		// Installed after fitColumnWidths, so widths are measured with the table's standard
		// renderer; ScoreCellRenderer needs a game for the row it renders.
		table.setDefaultRenderer(String.class, renderer);

		add(pane);
	}

	/**
	 * For each of columns 0 to 4, the preferred width is the larger of the header's width and the
	 * width of that column's sampleRow value. For example, a header wider than "Jane" sets column
	 * 0 to the header width. The loop bound must not exceed sampleRow's five entries.
	 */
	private void fitColumnWidths(JTable myTable) {
		GameTableModel model = (GameTableModel) myTable.getModel();
		Object[] longValues = model.sampleRow;
		TableCellRenderer headerRenderer = myTable.getTableHeader().getDefaultRenderer();
		int columns = 5;
		for (int i = 0; i < columns; i++) {
			TableColumn column = myTable.getColumnModel().getColumn(i);
			Component comp = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
			int headerWidth = comp.getPreferredSize().width;
			comp = myTable.getDefaultRenderer(model.getColumnClass(i)).getTableCellRendererComponent(myTable, longValues[i],
					false, false, 0, i);
			int cellWidth = comp.getPreferredSize().width;
			column.setPreferredWidth(Math.max(headerWidth, cellWidth));
		}
	}
}
