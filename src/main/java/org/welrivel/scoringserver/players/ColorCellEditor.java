/*
 * Lets the color column of the player table be edited through a combo box.
 */
package org.welrivel.scoringserver.players;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

final class ColorCellEditor extends DefaultCellEditor
{
	ColorCellEditor(PlayerPanel panel, JComboBox cb)
	{
		super(cb);
	}
}
