package org.welrivel.score.server.session.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.welrivel.score.server.session.data.GameData.DeductionPointAlgorithm;
import org.welrivel.score.server.settings.GameSettings;

public class GameDataTest {

	/** a deduction takes a point from the player or gives one to the opponent, as the settings say; removing it undoes that, never below none */
	@Test
	public void deductionRulesAddAndRemove() {
		for (DeductionPointAlgorithm rule : DeductionPointAlgorithm.values()) {
			// Fresh settings and state for each rule, so nothing carries over between rules.
			GameSettings gs = new GameSettings();
			gs.deductionPointAlgorithm = rule;
			GameState state = new GameState();
			state.reset(gs);
			// Returns the new deduction count; player 1 is scores[0].
			assertEquals(1, rule.processAddDeductionPenalty(state, 1));
			int[] expected = rule == DeductionPointAlgorithm.TAKE_POINT_OUT_FROM_PLAYER ? new int[] { -1, 0 } : new int[] { 0, 1 };
			assertArrayEquals(expected, state.scores);
			assertEquals(0, rule.processRemoveDeductionPenalty(state, 1));
			// A second removal with no deduction left stays at 0 and leaves the scores alone.
			assertEquals(0, rule.processRemoveDeductionPenalty(state, 1));
			assertArrayEquals(new int[] { 0, 0 }, state.scores);
		}
	}
}
