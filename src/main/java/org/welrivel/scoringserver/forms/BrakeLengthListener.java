/*
 * Copies a new break length from its rules spinner into the shared settings and calls update();
 * the inherited stateChanged then saves them.
 */
package org.welrivel.scoringserver.forms;

final class BrakeLengthListener extends SpinnerValueListener {

    private RulesPreferencesPanel pref;

    BrakeLengthListener(RulesPreferencesPanel preferencesPanel) {
        super( preferencesPanel );
        this.pref = preferencesPanel;
    }

    @Override
    public final void onValueChanged( Object value ) {
        pref.settings.breakLength = ( ( Integer )value ).intValue();
        pref.settings.update();
    }
}
