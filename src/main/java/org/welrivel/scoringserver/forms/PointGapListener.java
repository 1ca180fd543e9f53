/*
 * Stores the point gap picked in a rules combo box into the shared settings, calls update(), then
 * saves them via SettingsManager.
 */
package org.welrivel.scoringserver.forms;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.welrivel.score.server.settings.SettingsManager;

final class PointGapListener implements ItemListener {
	private RulesPreferencesPanel pref;

	PointGapListener(RulesPreferencesPanel preferencesPanel) {
		this.pref = preferencesPanel;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED events carry the new choice; the DESELECTED event for the previous item is
		// ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {

			int value = (Integer) e.getItem();
			pref.settings.pointGap = value;
			pref.settings.update();
			SettingsManager.getInstance().save(pref.settings);
		}
	}
}
