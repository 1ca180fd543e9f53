/*
 * Builds the match rules form from the shared settings: spinners for rounds and for round,
 * sudden-death round, break and timeout lengths, a sudden-death checkbox, combo boxes for point
 * gap and ceiling, and one points spinner per event type. Each control is seeded with the current
 * value and then given a listener that writes changes into the same settings object and saves it.
 * Event-point spinners go through addEventPointsSpinner, which makes sure the points map exists
 * before reading it.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

import org.welrivel.score.server.session.EventType;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.scoringserver.menu.items.ScreenMenuItem;
import org.welrivel.scoringserver.panels2.ScorePanel;

public final class RulesPreferencesPanel extends FormPanel {
    public RulesPreferencesPanel( ScorePanel scorePanel, GameSettings gameSettings, ScreenMenuItem screenMenuItem ) {
        super( gameSettings, screenMenuItem );
    }

    @Override
    public final void initComponents() {
        // This spinner has a null summary key and offers 1 to 6 rounds.
        addSpinner( this, "rounds_number_preferences_summary", new SpinnerListModel( new Object[] { 1, 2, 3, 4, 5, 6 } ), null, settings.roundsNumber, 2 ).addChangeListener( new RoundNumberListener( this ) );
        JSpinner spinner = addSpinner( this, "round_lenght_preferences", new SpinnerListModel( new Object[] { 5, 30, 60, 90, 120, 180, 240 } ), "round_lenght_preferences_summary", settings.getRoundLength(), 60 );
        spinner.addChangeListener( new RoundLengthListener( this ) );
        JCheckBox checkBox = addCheckBox( this, "sudden_death_preferences_title", "sudden_death_preferences_summary" );

        // Setting the checkbox before adding its listener keeps the initial state from being
        // written back.
        checkBox.setSelected( settings.suddenDeath );
        checkBox.addChangeListener( new SuddenDeathListener( this ) );
        spinner = addSpinner( this, "sudden_dead_round_lenght_preferences", new SpinnerListModel( new Object[] { 10, 15, 20, 30, 60, 90, 120, 180, 240 } ), "sudden_dead_round_lenght_preferences_summary", settings.suddenDeathRoundLength, 60 );
        spinner.addChangeListener( new SuddenDeathRoundLengthListener( this ) );
        spinner = addSpinner( this, "brake_lenght_preferences", new SpinnerListModel( new Object[] { 20, 30, 60, 90, 120, 180, 240 } ), "brake_lenght_preferences_summary", settings.breakLength, 60 );
        spinner.addChangeListener( new BrakeLengthListener( this ) );
        spinner = addSpinner( this, "timeout_lenght_preferences", new SpinnerListModel( new Object[] { 10, 20, 30, 60, 90, 120, 180, 240 } ), "timeout_lenght_preferences_summary", settings.timeoutLength, 60 );
        spinner.addChangeListener( new TimeoutLengthListener( this ) );
        // The stored int is boxed to the same Integer type as the model's items; gap and ceiling
        // offer the same 13 choices, from 5 to 100.
        JComboBox comboBox = addComboBox( this, "point_gap_preferences", new DefaultComboBoxModel( new Object[] { 5, 10, 12, 15, 20, 25, 30, 35, 50, 60, 70, 80, 100 } ), "point_gap_preferences_summary", Integer.valueOf( settings.pointGap ) );
        comboBox.addItemListener( new PointGapListener( this ) );
        comboBox = addComboBox( this, "point_ceiling_preferences", new DefaultComboBoxModel( new Object[] { 5, 10, 12, 15, 20, 25, 30, 35, 50, 60, 70, 80, 100 } ), "point_ceiling_preferences_summary", Integer.valueOf( settings.pointCeiling ) );
        comboBox.addItemListener( new CeilingListener( this ) );
        addEventPointsSpinner( "body_tap_points_preferences", "body_tap_points_preferences_summary", EventType.EVENT_TYPE_1, 1 );

        addEventPointsSpinner( "body_swipe_points_preferences", "body_swipe_points_preferences_summary", EventType.EVENT_TYPE_1L, 2 );

        addEventPointsSpinner( "head_tap_points_preferences", "head_tap_points_preferences_summary", EventType.EVENT_TYPE_2, 3 );
        addEventPointsSpinner( "head_swipe_points_preferences", "head_swipe_points_preferences_summary", EventType.EVENT_TYPE_2L, 4 );
    }

    /**
     * Adds a 0 to 10 spinner for one event type's points, seeded from eventPoints and wired to an
     * EventPointsListener for the same type.
     */
    private void addEventPointsSpinner( String label, String summary, EventType eventType, int points ) {

        Object[] items = new Object[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
        SpinnerListModel spinnerListModel = new SpinnerListModel( items );
        // initEventPoints runs when the map is null, so the get below has a map to read from.
        if ( settings.eventPoints == null ) {
            settings.initEventPoints();
        }

        // The Integer from the map is unboxed here, so eventType needs an entry; a missing one
        // would throw a NullPointerException.
        int value = settings.eventPoints.get( eventType );

        addSpinner( this, label, spinnerListModel, summary, value, points ).addChangeListener( new EventPointsListener( this, eventType ) );

    }



}
