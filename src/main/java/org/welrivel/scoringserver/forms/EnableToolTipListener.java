/*
 * Keeps the tooltip checkbox, the stored setting and the global tooltip switch in step: a changed
 * checked state is stored, saved, then applied to ToolTipManager.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.JCheckBox;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.welrivel.score.server.settings.SettingsManager;

final class EnableToolTipListener implements ChangeListener {

    private GeneralPreferencesPanel pref;

    EnableToolTipListener(GeneralPreferencesPanel preferencesPanel) {
        this.pref = preferencesPanel;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        boolean value = ((JCheckBox)e.getSource()).isSelected();

        if ( value != pref.settings.toolTipEnabled ) {
            pref.settings.toolTipEnabled = value;
            SettingsManager.getInstance().save( pref.settings );
            // The flag applied here is read from the settings SettingsManager holds, not from
            // pref.settings, and the switch affects tooltips across the whole application.
            ToolTipManager.sharedInstance().setEnabled( SettingsManager.getInstance().getSettings().toolTipEnabled );
        }
    }
}
