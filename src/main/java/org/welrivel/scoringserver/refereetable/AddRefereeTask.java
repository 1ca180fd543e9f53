/*
 * Appends one referee as a new row of the panel's table model, meant to be queued on the Swing
 * event thread by RefereePanel.refereeAdded. The row follows the table's column order. Column 2 is
 * "LITE" only for the id "LITE", else "PREMIUM". Column 4 is the version, for example major 2 and
 * minor 1 give "2.1." plus the type's enum name. Columns 5 and 6 both hold the id, and column 6 is
 * the lookup key used for deletes and status changes.
 */
package org.welrivel.scoringserver.refereetable;

import org.welrivel.score.server.setup.referees.Referee;

final class 	AddRefereeTask 	
	implements 	Runnable
{
	private Referee      referee;
	private RefereePanel panel;
	AddRefereeTask(RefereePanel pPanel, Referee pReferee)
	{
		this.panel = pPanel;
		this.referee = pReferee;
	}

	@Override
	public final void run()
	{
		String clientTypeStr = "LITE".equals(referee.id)?"LITE":"PREMIUM";
		this.panel.refereeTableModel.addRow(
				new Object[]{
					this.referee.name,
					this.referee.index,
					clientTypeStr,
					this.referee.enabled,
					this.referee.clientVersion.major+"."+
					this.referee.clientVersion.minor+"."+                		
					this.referee.clientVersion.type.name(),
					this.referee.id,
                    this.referee.id
				});
		this.panel.refereeTableModel.fireTableDataChanged();
	}
}
