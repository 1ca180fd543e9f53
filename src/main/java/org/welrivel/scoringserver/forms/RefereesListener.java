/*
 * Writes the referee spinner's value through setMinNumberOfReferees; the SpinnerChangeListener
 * base then saves the settings.
 */
package org.welrivel.scoringserver.forms;

final class RefereesListener extends SpinnerChangeListener {

    private GeneralPreferencesPanel pref;

    RefereesListener(GeneralPreferencesPanel preferencesPanel) {
        super( preferencesPanel );
        this.pref = preferencesPanel;
    }

    @Override
    public final void onValueChanged( Object value ) {
        pref.settings.setMinNumberOfReferees( ( ( Integer )value ).intValue() );
    }
}
