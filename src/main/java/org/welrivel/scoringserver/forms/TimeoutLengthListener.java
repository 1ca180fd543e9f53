/*
 * Handles the timeout length spinner directly rather than through SpinnerValueListener, doing the
 * read, assignment, update() and save in one method.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.welrivel.score.server.settings.SettingsManager;

final class TimeoutLengthListener implements ChangeListener {

	private RulesPreferencesPanel pref;

	TimeoutLengthListener(RulesPreferencesPanel preferencesPanel) {
		this.pref = preferencesPanel;
	}

	@Override
	public final void stateChanged( ChangeEvent e ) {

		// The cast holds because the rules panel gives this spinner a list model of Integer items
		// only.
		int value = ( ( Integer )( ( JSpinner )e.getSource() ).getValue() ).intValue();

		pref.settings.timeoutLength = value;
		pref.settings.update();
		SettingsManager.getInstance().save( pref.settings );

	}
}
