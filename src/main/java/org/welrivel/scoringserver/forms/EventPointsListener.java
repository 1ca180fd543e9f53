/*
 * Stores the points chosen for one event type in the settings' eventPoints map; the inherited
 * stateChanged saves the settings afterwards.
 */
package org.welrivel.scoringserver.forms;

import org.welrivel.score.server.session.EventType;

final class EventPointsListener extends SpinnerValueListener {

    private RulesPreferencesPanel pref;

    /**
     * Key into eventPoints that this listener writes, fixed at construction.
     */
    private EventType eventType;

    EventPointsListener(RulesPreferencesPanel preferencesPanel, EventType eventType) {
        super( preferencesPanel );
        this.pref = preferencesPanel;
        this.eventType = eventType;
    }

    @Override
    public final void onValueChanged( Object value ) {
        pref.settings.eventPoints.put( eventType, ( ( Integer )value ).intValue() ).intValue();
    }
}
