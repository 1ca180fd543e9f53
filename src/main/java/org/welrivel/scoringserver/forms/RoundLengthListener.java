/*
 * Applies the round length spinner's value through setRoundLength; the SpinnerValueListener base
 * saves the settings after this runs.
 */
package org.welrivel.scoringserver.forms;

final class RoundLengthListener extends SpinnerValueListener {

	private RulesPreferencesPanel pref;

	RoundLengthListener(RulesPreferencesPanel preferencesPanel) {
		super( preferencesPanel );
		this.pref = preferencesPanel;
	}

	@Override
	public final void onValueChanged( Object value ) {
		pref.settings.setRoundLength( ( ( Integer )value ).intValue() );
	}
}
