/*
 * Stores the chosen channel as text, e.g. 12 becomes "12", which GeneralPreferencesPanel parses
 * back with Integer.parseInt; the base class saves the settings afterwards.
 */
package org.welrivel.scoringserver.forms;

final class ServerInfoChannelListener extends SpinnerChangeListener {

    private GeneralPreferencesPanel pref;

    ServerInfoChannelListener(GeneralPreferencesPanel preferencesPanel) {
        super( preferencesPanel );
        this.pref = preferencesPanel;
    }

    @Override
    public final void onValueChanged( Object value ) {
        pref.settings.serverInfoChannel = value + "";
    }
}
