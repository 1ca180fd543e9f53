/*
 * Paints each color combo entry in its own color: white with black text for the empty choice, and
 * red or blue with white text otherwise.
 */
package org.welrivel.scoringserver.players;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

final class ColorComboRenderer extends BasicComboBoxRenderer
{
	ColorComboRenderer(ColorComboBox panel)
	{
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		// The superclass sets the text from the value's toString, so a PlayerColor shows its
		// localized name and the empty choice shows no text.
		Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value == null)
		{
			component.setBackground(Color.WHITE);
			component.setForeground(Color.BLACK);
		}
		else if (Color.RED.equals(value))
		{
			component.setBackground(Color.RED);
			component.setForeground(Color.WHITE);
		}
		else
		{
			component.setBackground(Color.BLUE);
			component.setForeground(Color.WHITE);
		}

		return component;
	}
}
