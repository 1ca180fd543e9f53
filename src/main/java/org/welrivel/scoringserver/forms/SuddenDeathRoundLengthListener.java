/*
 * Copies the sudden-death round length from its spinner into the settings field; the
 * SpinnerValueListener base saves them right after.
 */
package org.welrivel.scoringserver.forms;

final class SuddenDeathRoundLengthListener extends SpinnerValueListener {

    private RulesPreferencesPanel pref;

    SuddenDeathRoundLengthListener(RulesPreferencesPanel preferencesPanel) {
        super( preferencesPanel );
        this.pref = preferencesPanel;
    }

    @Override
    public final void onValueChanged( Object value ) {
        pref.settings.suddenDeathRoundLength = ( ( Integer )value ).intValue();
    }
}
