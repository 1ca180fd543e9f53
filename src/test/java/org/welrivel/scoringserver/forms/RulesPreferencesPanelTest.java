/*
 * Opens the rules form through the Game Preferences menu item on the running program. On the event
 * thread it changes one spinner, the point-gap combo box and the sudden-death check box. It then
 * checks that the local configuration, reloaded from disk, already holds each new value. After
 * leaving the form it checks that the game state's round limit follows the new rounds number. It
 * then restores the four captured settings, saves them and starts a new game so later tests see
 * the old rules.
 */
package org.welrivel.scoringserver.forms;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.Test;
import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.session.EventType;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.scoringserver.Screens;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;
import org.welrivel.scoringserver.menu.items.GamePreferencesItem;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public class RulesPreferencesPanelTest {

	/** menu Game Preferences shows the rules; each change is saved to local.cfg and the next game uses it */
	@Test(timeout = 30000)
	public void rulesFormSavesEachChangeForTheNextGame() throws Exception {
		final ScoreDisplayUI ui = RunningProgram.start();
		// Starts from a new game so that no round left running by another test is in play while
		// the settings change.
		RunningProgram.reset();
		final GameSettings gs = SettingsManager.getInstance().getSettings();
		final RulesPreferencesPanel form = Screens.open(ui.getFrame(), GamePreferencesItem.class, RulesPreferencesPanel.class);
		// find returns parts depth first in layout order, so index 0 is taken as the rounds number
		// and index 5 as the points for EVENT_TYPE_1. Reordering the form's spinners changes what
		// this test edits.
		final List<JSpinner> spinners = ScreenParts.find(form, JSpinner.class);
		final JComboBox gap = ScreenParts.find(form, JComboBox.class).get(0);
		final JCheckBox suddenDeath = ScreenParts.find(form, JCheckBox.class).get(0);
		// Captured before any change so that the end of the test can put each value back.
		final int[] before = { gs.roundsNumber, gs.eventPoints.get(EventType.EVENT_TYPE_1), gs.pointGap };
		final boolean suddenDeathBefore = gs.suddenDeath;

		ScreenParts.onScreen(() -> {
			spinners.get(0).setValue(1);
			spinners.get(5).setValue(4);
			gap.setSelectedItem(12);
			suddenDeath.setSelected(!suddenDeathBefore);
		});
		// Reads the file from disk rather than the in-memory settings, so it shows that each
		// change was already written when the event-thread block returned.
		GameSettings saved = ConfigStore.instance.loadLocal();
		assertEquals(1, saved.roundsNumber);
		assertEquals(4, saved.eventPoints.get(EventType.EVENT_TYPE_1).intValue());
		assertEquals(12, saved.pointGap);
		assertEquals(!suddenDeathBefore, saved.suddenDeath);

		Screens.exit(form.getParent());
		// After leaving the form, the game state's round limit is expected to be the 1 set on the
		// first spinner.
		assertEquals(1, ui.getScoreServer().getGameState().maxRounds);

		gs.setRoundsNumber(before[0]);
		gs.eventPoints.put(EventType.EVENT_TYPE_1, before[1]);
		gs.pointGap = before[2];
		gs.suddenDeath = suddenDeathBefore;
		SettingsManager.getInstance().save(gs);
		RunningProgram.reset();
	}
}
