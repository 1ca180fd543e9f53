/*
 * Builds the single player editing panel: a sortable table of stored players with a color column
 * and a narrow hidden column, an add button, and a list of the selected player's games. Listeners
 * on the table, its model and the color combo box share this panel's table, model and teams
 * fields, and the table keeps a blank row at its end for new entries. Teams must be set through
 * getInstance before any color is chosen, since picking one indexes that array.
 */
package org.welrivel.scoringserver.players;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.welrivel.scoringserver.players.referees.GamePanel;
import org.welrivel.tkd.score.server.ui.swing.PlayerLabel;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;
import org.jfree.ui.tabbedui.VerticalLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerPanel extends JPanel
{
	Logger logger = LoggerFactory.getLogger(PlayerPanel.class);
	GamePanel gamesPanel = new GamePanel();
	
	private TableRowSorter sorter;
	
	/** Column header values. */
	private static String[] columnNames = {
			LocalizedMessages.localize("player_first_name"),
			LocalizedMessages.localize("player_last_name"),
			LocalizedMessages.localize("player_division_name"),
			LocalizedMessages.localize("color"),
		    ""
		};
	
	/** The instance of the panel for the entire application. */
	private static final PlayerPanel instance = new PlayerPanel();

	/** The table that displays the list of players. */
	protected JTable table;
	/** The scroll pane that allows for scrolling of list of players. */
	private JScrollPane scrollPane;
	/** The model for the underlying data of the table. */
	protected PlayerTableModel model;
	/** The display panels that the players will be assigned to for display. */
	PlayerLabel[] teams;

	/**
	 * Runs once while the class initializes; columnNames is declared before the instance, so it is
	 * already filled when this runs.
	 */
	private PlayerPanel()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		this.model = new PlayerTableModel(columnNames);
		this.model.addTableModelListener(new TableChangeListener(this));
		this.table = new JTable();
		this.table.setModel(this.model);
		
		this.sorter = new TableRowSorter(this.model);
		this.table.setRowSorter(sorter);

		this.table.setSurrendersFocusOnKeystroke(true);

		// Adds a blank row when the store is empty or its last player has any text, so a new entry
		// can always be typed at the end.
		if (!this.model.isLastRowBlank())
		{
			this.model.addEmptyPlayer();
		}

		this.scrollPane = new JScrollPane(this.table);
		this.table.setPreferredScrollableViewportSize(new Dimension(
				500, 300));

		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.getSelectionModel().addListSelectionListener(new PlayerSelectionListener(this));

		// Column 4 is kept 2 pixels wide; its renderer reacts when focus lands there by adding a
		// blank row if needed and moving on to the next row.
		TableColumn column = this.table.getColumnModel().getColumn(4);
		column.setMinWidth(2);
		column.setPreferredWidth(2);
		column.setMaxWidth(2);
		column.setCellRenderer(new RowSelectingRenderer(this, 4));

		column = this.table.getColumnModel().getColumn(3);
		ColorComboBox colorComboBox = new ColorComboBox(this);
		ColorCellEditor colorCellEditor = new ColorCellEditor(this, colorComboBox);
		column.setCellEditor(colorCellEditor);
		column.setCellRenderer(new ColorSwatchRenderer(true));

		setLayout(new VerticalLayout());
		add(this.scrollPane, "Center");

		JToolBar toolBar = new JToolBar(LocalizedMessages.lookup("options"));
		JButton addButton = new JButton("        " + LocalizedMessages.lookup("add_player_button_label") + "       ");
		addButton.setSize((int) screenSize.getWidth() / 2, addButton.getHeight());
		addButton.setMinimumSize(new Dimension((int) screenSize.getWidth(), (int) screenSize.getHeight() / 10));
		addButton.addActionListener(new AddPlayerListener(this));
		toolBar.add(addButton);
		// On a 1920 by 1080 screen the panel prefers 1843 by 972.
		setPreferredSize(new Dimension((int) (4.8D * screenSize.getWidth() / 5.0D), (int) (4.5D * screenSize.getHeight() / 5.0D)));
		add(toolBar);
		
		
		JPanel panel = new JPanel(new SpringLayout());
		panel.add(new JLabel(LocalizedMessages.lookup("player_games_list_label"), SwingConstants.TRAILING));
		panel.add(this.gamesPanel);
		// One row holding the label and the games list, with 6 pixel margins and gaps.
		SpringGridUtil.makeCompactGrid(panel, 1, 2, 6, 6, 6, 6);
		
		this.add(panel);
	}

	public final void selectRow(int row)
	{
		int i = this.model.getRowCount();

		// Example with 5 rows: row 4, the last, stays selected, while row 2 moves on to row 3;
		// focus then returns to the first column.
		if (row == i - 1)
			this.table.setRowSelectionInterval(i - 1, i - 1);
		else {
			this.table.setRowSelectionInterval(row + 1, row + 1);
		}

		this.table.setColumnSelectionInterval(0, 0);
	}

	public static final PlayerPanel getInstance(PlayerLabel[] teams)
	{
		// Each call replaces the team labels of the one shared panel.
		instance.teams = teams;
		
		return instance;
	}
}
