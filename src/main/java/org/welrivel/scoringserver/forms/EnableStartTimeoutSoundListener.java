/*
 * Mirrors the start-timeout sound checkbox into the shared settings and saves them only when its
 * checked state differs from the stored flag.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.welrivel.score.server.settings.SettingsManager;

final class EnableStartTimeoutSoundListener implements ChangeListener {

    private GeneralPreferencesPanel pref;

    EnableStartTimeoutSoundListener(GeneralPreferencesPanel preferencesPanel) {
        this.pref = preferencesPanel;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        boolean value = ((JCheckBox)e.getSource()).isSelected();

        // Hover and press also raise change events on a checkbox; this comparison keeps those from
        // triggering a save.
        if ( value != pref.settings.startTimeoutSoundEnabled ) {
            pref.settings.startTimeoutSoundEnabled = value;
            SettingsManager.getInstance().save( pref.settings );
        }

    }
}
