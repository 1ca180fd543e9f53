/*
 * When a color is picked for the selected row, unlinks that player from its current display label
 * and, unless the choice is empty, hands it to the team label at the color's index, then refreshes
 * the table.
 */
package org.welrivel.scoringserver.players;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ColorSelectionListener implements ActionListener
{
	private ColorComboBox box;

	ColorSelectionListener(ColorComboBox box)
	{
		this.box = box;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		int i = box.panel.table.convertRowIndexToModel(box.panel.table.getSelectedRow());
		PlayerColor color = (PlayerColor) ((JComboBox) event.getSource()).getSelectedItem();
		Player player = box.panel.model.getPlayer(i);

		if (player.display != null)
			player.display.setPlayer(null);
		if (color != null)
			box.panel.teams[color.index].setPlayer(player);

		// A full refresh can drop the row selection, so the edited player's row is selected again
		// at its current view position.
		box.panel.model.fireTableDataChanged();
		box.panel.table.getSelectionModel().setSelectionInterval(
				box.panel.table.convertRowIndexToView(i), box.panel.table.convertRowIndexToView(i));
	}
}
