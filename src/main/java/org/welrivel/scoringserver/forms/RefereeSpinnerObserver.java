package org.welrivel.scoringserver.forms;

import javax.swing.JSpinner;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsObserver;

// Keeps the referee spinner in sync when the settings change.
public class RefereeSpinnerObserver implements SettingsObserver {
	private JSpinner spinner;

	RefereeSpinnerObserver(GeneralPreferencesPanel preferencesPanel, JSpinner spinner2) {
		this.spinner = spinner2;
	}

	@Override
	public final void onSettingsChanged( GameSettings gameSettings ) {
		spinner.setValue( gameSettings.getMinNumberOfReferees() );
	}

	public RefereeSpinnerObserver() {
	}
}
