/*
 * Settings-side half of the referee spinner pairing: RefereesListener writes spinner changes into
 * the settings, and this class carries settings changes back to the spinner.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.JSpinner;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsListener;

// Keeps the referee spinner in sync when the settings change.
public class RefereeSpinnerObserver implements SettingsListener {
	private JSpinner spinner;

	RefereeSpinnerObserver(GeneralPreferencesPanel preferencesPanel, JSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public final void settingsChanged( GameSettings gameSettings ) {
		// The count must be an item of the spinner's list model, or setValue throws
		// IllegalArgumentException.
		spinner.setValue( gameSettings.getMinNumberOfReferees() );
	}

	public RefereeSpinnerObserver() {
	}
}
