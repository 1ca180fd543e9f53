/*
 * Applies the rounds-number spinner's value through setRoundsNumber, after which the
 * SpinnerValueListener base saves the settings.
 */
package org.welrivel.scoringserver.forms;

final class RoundNumberListener extends SpinnerValueListener {

	private RulesPreferencesPanel pref;

	RoundNumberListener(RulesPreferencesPanel preferencesPanel) {
		super( preferencesPanel );
		this.pref = preferencesPanel;
	}

	@Override
	public final void onValueChanged( Object value ) {
		pref.settings.setRoundsNumber( ( ( Integer )value ).intValue() );
	}
}
