/*
 * Same flow as SpinnerChangeListener but tied to a RulesPreferencesPanel: the subclass's
 * onValueChanged sees the spinner's new value first, and only then are the settings saved.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.welrivel.score.server.settings.SettingsManager;

abstract class SpinnerValueListener implements ChangeListener {

	private RulesPreferencesPanel pref;

	SpinnerValueListener(RulesPreferencesPanel preferencesPanel) {
		this.pref = preferencesPanel;
	}

	public abstract void onValueChanged( Object value );

	@Override
	public final void stateChanged( ChangeEvent e ) {
		onValueChanged( ( ( JSpinner )e.getSource() ).getValue() );
		SettingsManager.getInstance().save( pref.settings );
	}
}
