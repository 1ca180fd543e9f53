/*
 * Applies and reverses deduction penalties on a GameState, keeping each player's deduction count
 * and the scores in step under the algorithm held in the state's settings.
 */
package org.welrivel.score.server.session.data;

/** holds the game data types */
public final class GameData {

	public enum DeductionPointAlgorithm {
		TAKE_POINT_OUT_FROM_PLAYER, 
		ADD_POINT_TO_THE_OTHER_PLAYER;

		/**
		 * Player is 1-based: player 1 uses index 0 and the opponent index 1, any other player uses
		 * index 1 and opponent 0. For example, player 2 under ADD_POINT_TO_THE_OTHER_PLAYER raises
		 * deductions[1] and scores[0], then returns the new count.
		 */
		public final int processAddDeductionPenalty(GameState state, int player) {
			state.deductions[player - 1] += 1;
			switch (state.settings.deductionPointAlgorithm) {
			case TAKE_POINT_OUT_FROM_PLAYER: {
				state.scores[player - 1] -= 1;
				break;
			}
			case ADD_POINT_TO_THE_OTHER_PLAYER: {
				state.scores[(player - 1) == 0 ? 1 : 0] += 1;
				break;
			}
			}
			return state.deductions[(player - 1)];
		}

		public final int processRemoveDeductionPenalty(GameState state, int player) {
			// With no deductions left it changes nothing and returns 0, so a score is never given
			// back more times than it was taken.
			if (state.deductions[(player - 1)] > 0) {
				state.deductions[(player - 1)] -= 1;
				switch (state.settings.deductionPointAlgorithm) {
				case TAKE_POINT_OUT_FROM_PLAYER: {
					state.scores[(player - 1)] += 1;
					break;
				}
				case ADD_POINT_TO_THE_OTHER_PLAYER: {
					state.scores[(player - 1 == 0 ? 1 : 0)] -= 1;
					break;
				}
				}
				return state.deductions[(player - 1)];
			}
			return 0;
		}
	}
}
