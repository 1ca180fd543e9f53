/*
 * Sets the maximum score sync time from the spinner and calls update(); the SpinnerChangeListener
 * base then saves the settings.
 */
package org.welrivel.scoringserver.forms;

final class SyncTimeListener extends SpinnerChangeListener {

	private GeneralPreferencesPanel pref;

	SyncTimeListener(GeneralPreferencesPanel preferencesPanel) {
		super( preferencesPanel );
		this.pref = preferencesPanel;
	}

	@Override
	public final void onValueChanged( Object value ) {
		pref.settings.maxScoreSyncTime = ( ( Integer )value ).intValue();
		pref.settings.update();
	}
}
