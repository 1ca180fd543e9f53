/*
 * Builds the color picker for the player table: a null entry for no color, then red with index 1
 * and blue with index 0, the same indexes ColorSwatchRenderer paints.
 */
package org.welrivel.scoringserver.players;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

final class ColorComboBox extends JComboBox
{
	final PlayerPanel panel;

	ColorComboBox(PlayerPanel panel)
	{
		this.panel = panel;

		addItem(null);
		addItem(new PlayerColor(panel, Color.RED, 1));
		addItem(new PlayerColor(panel, Color.BLUE, 0));

		addActionListener(new ColorSelectionListener(this));
	}
	
	@Override
	public final void setRenderer(ListCellRenderer renderer)
	{
		// Any renderer passed in, including the look and feel's default one, is replaced by a
		// ColorComboRenderer.
		super.setRenderer(new ColorComboRenderer(this));
	}
}
