/*
 * Listens to the referee table model and turns a change in the status column (3) into a change of
 * the registered referee. It flips that referee's enabled flag, saves all referees through
 * ConfigStore and tells the user in a dialog.
 */
package org.welrivel.scoringserver.refereetable;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

final class 	RefereeEnabledListener 
	implements 	TableModelListener
{
	

	RefereeEnabledListener(RefereePanel pPanel)
	{
	}

	@Override
	public final void tableChanged(TableModelEvent e)
	{		
		// Whole-table events such as fireTableDataChanged report TableModelEvent.ALL_COLUMNS, not
		// 3, so adding or removing rows does not trigger a save.
		if(e.getColumn() == 3)
		{
			RefereeTableModel tmodel = (RefereeTableModel)e.getSource();
		    // Only the first changed row is handled, which matches a single check-box edit.
		    Boolean enabled = (Boolean)tmodel.getValueAt(e.getFirstRow(), e.getColumn());
			// Column 6 holds the referee id that keys the registry.
			String refereeId = (String)tmodel.getValueAt(e.getFirstRow(), 6);
			Referee   referee = RefereeRegistry.getInstance().getReferee(refereeId);
			referee.enabled = enabled;
			// The whole registry is written out, not just the changed referee.
			ConfigStore.instance.saveReferees(RefereeRegistry.getInstance());
			String msg = enabled.booleanValue()?LocalizedMessages.localize("referee_enabled_info"):
			                                   LocalizedMessages.localize("referee_disabled_info");
			JOptionPane.showMessageDialog(null, String.format(msg, referee.name) ,LocalizedMessages.localize("referee_account_status"), JOptionPane.INFORMATION_MESSAGE );
		}
	}
}
