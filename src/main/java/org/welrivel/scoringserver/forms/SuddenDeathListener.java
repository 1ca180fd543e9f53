/*
 * Applies the sudden-death checkbox to the shared settings, calling update() and saving only when
 * the checked state actually differs from the stored flag.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.welrivel.score.server.settings.SettingsManager;

final class SuddenDeathListener implements ChangeListener {

    private RulesPreferencesPanel pref;

    SuddenDeathListener(RulesPreferencesPanel preferencesPanel) {
        this.pref = preferencesPanel;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        boolean value = ((JCheckBox)e.getSource()).isSelected();
        // Rollover and press also fire change events on a checkbox; this check filters them out.
        if ( value != pref.settings.suddenDeath ) {
            pref.settings.suddenDeath = value;
            pref.settings.update();
            SettingsManager.getInstance().save( pref.settings );
        }

    }
}
