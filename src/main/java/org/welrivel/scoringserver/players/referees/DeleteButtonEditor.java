/*
 * Shows a delete button in column 8 of the games table and removes a game when the user confirms.
 * A gradient button paints the cells and a plain button acts as the editor. Clicking the editor
 * button runs actionPerformed: it maps the editing row to its model row, ends the edit, asks for
 * confirmation, and on OK removes that game from the model's rows, fires the deletion and saves
 * the PlayerStore. A mouse listener on the table notes a press made while this editor is active,
 * so that the matching release stops editing.
 */
package org.welrivel.scoringserver.players.referees;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;
import org.welrivel.scoringserver.players.Game;
import org.welrivel.scoringserver.players.PlayerStore;
import org.welrivel.scoringserver.refereetable.RefereePanel;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public class DeleteButtonEditor extends AbstractCellEditor implements ActionListener, MouseListener, TableCellEditor,
		TableCellRenderer {
	/**
	 * Set only by the two-argument constructor; actionPerformed and the mouse methods read it.
	 */
	private JTable table;
	/**
	 * Taken from the editor button's look-and-feel border before that border is replaced, and used
	 * by the renderer for cells without focus.
	 */
	private Border defaultBorder;
	private Border selectedBorder;
	private JButton renderButton;
	private JButton editorButton;
	/**
	 * Last value handed to the editor, returned unchanged by getCellEditorValue.
	 */
	private Object value;
	/**
	 * True between a press and a release that happen while this editor is the table's active
	 * editor.
	 */
	private boolean pressed;

	private Logger logger = Logger.getLogger(DeleteButtonEditor.class);

	public DeleteButtonEditor() {
		renderButton = new GradientButton(this);

		editorButton = new JButton();
		editorButton.setFocusPainted(false);
		// Read first, because the next lines overwrite the editor button's border with the blue
		// line.
		defaultBorder = editorButton.getBorder();
		selectedBorder = new LineBorder(Color.BLUE);
		editorButton.setBorder(selectedBorder);

		renderButton.setHorizontalAlignment(SwingConstants.CENTER);
		renderButton.setBorderPainted(true);
		renderButton.setBorder(BorderFactory.createEtchedBorder());
		// Load the delete icon from the classpath
		final URL iconUrl = RefereePanel.class.getResource("/images/ic_menu_delete.png"); //$NON-NLS-1$;
		final ImageIcon myIcon = new ImageIcon(iconUrl);
		renderButton.setIcon(myIcon);
		// Using the same image when pressed keeps the icon from changing during a click.
		renderButton.setPressedIcon(myIcon);
		renderButton.setText(LocalizedMessages.localize("delete_referee")); //$NON-NLS-1$
		renderButton.setForeground(Color.BLACK);
	}

	/**
	 * Installs this one instance as both renderer and editor of column 8, sends editor clicks to
	 * actionPerformed and listens for mouse events on the whole table.
	 */
	public DeleteButtonEditor(JTable t, int column) {
		this();
		this.table = t;
		editorButton.addActionListener(this);
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(8).setCellRenderer(this);
		columnModel.getColumn(8).setCellEditor(this);
		table.addMouseListener(this);
	}

	// TableCellEditor methods
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
		// A null value clears text and icon and an Icon value is shown alone; any other value,
		// such as the model's "DEL" string, leaves the button as it was last set.
		if (value == null) {
			editorButton.setText(""); //$NON-NLS-1$
			editorButton.setIcon(null);
		} else if (value instanceof Icon) {
			editorButton.setText(""); //$NON-NLS-1$
			editorButton.setIcon((Icon) value);
		}
		this.value = value;
		return editorButton;
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int col) {
		// Selection colours come from the table, so the button matches the rest of a selected row.
		if (isSelected) {
			renderButton.setForeground(table.getSelectionForeground());
			renderButton.setBackground(table.getSelectionBackground());
		} else {
			renderButton.setForeground(table.getForeground());
			renderButton.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
		}
		// A focused cell gets the blue line border; every other cell gets the captured
		// look-and-feel border.
		if (hasFocus) {
			renderButton.setBorder(selectedBorder);
		} else {
			renderButton.setBorder(defaultBorder);
		}
		return renderButton;
	}

	// ActionListener method
	@Override
	public void actionPerformed(ActionEvent ae) {
		int rowIndex = table.getEditingRow();
		// The view row can differ from the model row when the table is sorted or filtered, so the
		// model index is the one used for lookup and removal.
		int rowToDelete = table.convertRowIndexToModel(rowIndex);
		// Ends the edit before the dialog and the removal, so the table is no longer editing the
		// row that may disappear.
		fireEditingStopped();
		Game game = ((GameTableModel) table.getModel()).getGameAt(rowToDelete);
		final String title = LocalizedMessages.localize("referee_account_status");
		final String text = LocalizedMessages.localize("player_game_delete_confirm");
		// The format receives "first - second", for example "Jane - Kathy", built from the two
		// players' display names.
		int response = JOptionPane.showConfirmDialog(null, String.format(text, game.player1.getDisplayName() + " - " //$NON-NLS-1$
				+ game.player2.getDisplayName()), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
		// Only OK deletes; Cancel is logged, and closing the dialog does nothing.
		if (response == JOptionPane.OK_OPTION) {
			logger.debug("Selected Option is OK : " + response); //$NON-NLS-1$
			GameTableModel model = (GameTableModel) table.getModel();
			// rowToDelete is an int, so List.remove(int) removes by position rather than by
			// object.
			model.rows.remove(rowToDelete);
			// Listeners are told after the removal so the view repaints from the shortened list,
			// and the store is saved afterwards.
			model.fireTableRowsDeleted(rowToDelete, rowToDelete);
			PlayerStore.getInstance().save();
		} else if (response == JOptionPane.CANCEL_OPTION) {
			logger.debug("Selected Option Is CANCEL : " + response); //$NON-NLS-1$
		}
	}

	// MouseListener methods
	@Override
	public void mousePressed(MouseEvent e) {
		// A press counts only when this instance is the table's current editor.
		if (table.isEditing() && table.getCellEditor() == this)
			pressed = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (pressed && table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		pressed = false;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
