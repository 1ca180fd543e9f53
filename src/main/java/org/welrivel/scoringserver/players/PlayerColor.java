/*
 * A Color that also carries the team index it selects, showing a localized red or blue name as its
 * text and "Not Selected" for any other color.
 */
package org.welrivel.scoringserver.players;

import java.awt.Color;

import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

final class PlayerColor extends Color
{
	final int index;

	public PlayerColor(PlayerPanel panel, Color color, int index)
	{
		super(color.getRGB());
		this.index = index;
	}

	public final String toString()
	{
		String str = "Not Selected";

		if (Color.RED.getRGB() == getRGB())
			str = LocalizedMessages.lookup("color_red");
		else if (Color.BLUE.getRGB() == getRGB())
			str = LocalizedMessages.lookup("color_blue");

		return str;
	}
}
