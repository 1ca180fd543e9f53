package org.welrivel.scoringserver.players;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ColorSelectionListener implements ActionListener
{
	private ColorComboBox panel;

	ColorSelectionListener(ColorComboBox box)
	{
		this.panel = box;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		int i = panel.panel.table.convertRowIndexToModel(panel.panel.table.getSelectedRow());
		PlayerColor color = (PlayerColor) ((JComboBox) event.getSource()).getSelectedItem();
		Player player = panel.panel.model.getPlayer(i);

		if (player.display != null)
			player.display.setPlayer(null);
		if (color != null)
			panel.panel.teams[color.index].setPlayer(player);

		panel.panel.model.fireTableDataChanged();
		panel.panel.table.getSelectionModel().setSelectionInterval(
				panel.panel.table.convertRowIndexToView(i), panel.panel.table.convertRowIndexToView(i));
	}
}
