/*
 * Builds the general preferences form: a server-name field, spinners for minimum referees, score
 * sync time and server info channel, and checkboxes for tooltips and two sounds. Each control is
 * seeded from the shared settings and then given a listener that writes changes back into those
 * settings. The referee spinner is also registered as a settings listener, so changes made
 * elsewhere show up in it.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.scoringserver.menu.items.ScreenMenuItem;

public final class GeneralPreferencesPanel extends FormPanel{

	public GeneralPreferencesPanel(ServerFeaturesPanel serverFeaturesPanel, GameSettings gameSettings, ScreenMenuItem screenMenuItem) {
		super(gameSettings, screenMenuItem);

	}

	@Override
	public final void initComponents() {
        // The field starts with the stored server name; edits are checked and applied on key
        // release.
        JTextField field = addTextField( this, "server_name_pref_title", "server_name_pref_sumary" );
        field.setText( settings.serverName );
        field.addKeyListener( new ServerNameKeyListener( this, field ) );

        JSpinner spinner = addSpinner( this, "pref_min_number_of_referees_pref_title", new SpinnerListModel( new Object[] { 1, 2, 3, 4, 5 } ), "pref_min_number_of_referees_pref_summary", settings.getMinNumberOfReferees(), 2 );
        spinner.addChangeListener( new RefereesListener( this ) );
        // RefereeSpinnerObserver moves this spinner when the settings change; the value it sets
        // must be one of 1 to 5, since a SpinnerListModel rejects anything outside its list.
        settings.addListener( new RefereeSpinnerObserver( this, spinner ) );

        spinner = addSpinner( this, "pref_max_score_synch_time_title", new SpinnerListModel( new Object[] { 300, 500, 700, 800, 900, 1000, 1500, 2000 } ), "pref_max_score_synch_time_summary", settings.maxScoreSyncTime, 1000 );
        spinner.addChangeListener( new SyncTimeListener( this ) );

        JCheckBox checkBox = addCheckBox( this, "enable_tool_tip_preferences_title", "enable_tool_tip_preferences_summary" );

        // Selection is set before the listener is attached, so seeding the checkbox never triggers
        // a save.
        checkBox.setSelected( settings.toolTipEnabled );
        checkBox.addChangeListener( new EnableToolTipListener( this ) );

        checkBox = addCheckBox( this, "enable_end_game_sound_preferences_title", "enable_end_game_sound_preferences_summary" );

        checkBox.setSelected( settings.endGameSoundEnabled );
        checkBox.addChangeListener( new EnableEndGameSoundListener( this ) );

        checkBox = addCheckBox( this, "enable_start_timeout_sound_preferences_title", "enable_start_timeout_sound_preferences_summary" );

        checkBox.setSelected( settings.startTimeoutSoundEnabled );
        checkBox.addChangeListener( new EnableStartTimeoutSoundListener( this ) );

        // Integer.parseInt below throws on null, so a missing channel falls back to "1"; the
        // listener stores later choices back as strings, e.g. 7 becomes "7".
        if( settings.serverInfoChannel == null ) {
        	settings.serverInfoChannel = "1";
        }
        spinner = addSpinner( this, "pref_server_info_channel_title", new SpinnerListModel( new Object[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 } ), "pref_server_info_channel_property_info", Integer.parseInt( settings.serverInfoChannel ), 1 );
        spinner.addChangeListener( new ServerInfoChannelListener( this ) );

    }
}
