package org.welrivel.score.server.session.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.welrivel.score.server.settings.GameSettings;

public class GameStateTest {

	private static GameState game(int ceiling, int gap) {
		GameSettings gs = new GameSettings();
		gs.pointCeiling = ceiling;
		gs.pointGap = gap;
		GameState state = new GameState();
		state.reset(gs);
		return state;
	}

	/** the winner: by points, then the one with fewer penalties on a tie, the opponent at 8 penalties, a declared winner over all */
	@Test
	public void winnerByPointsPenaltiesAndDeclared() {
		GameState state = game(0, 0);
		// 0:0 with no penalties has no winner.
		assertEquals(-1, state.getWinner());
		state.scores[1] = 1;
		// Player numbers start at 1: scores[1] is player 2.
		assertEquals(2, state.getWinner());
		state.scores[0] = 1;
		state.warnings[1] = 1;
		// A 1:1 tie goes to player 1, who has fewer penalties.
		assertEquals(1, state.getWinner());
		state.deductions[0] = 4;
		// With 2 warnings and 3 deductions making 8 in the limit test, 4 deductions reach 8 here
		// and player 2 wins.
		assertEquals(2, state.getWinner());
		state.deductions[0] = 0;
		state.winner = 1;
		assertEquals(1, state.getWinner());
	}

	/** the game is over at the point ceiling, at the point gap, at 8 penalties, with a declared winner */
	@Test
	public void limitsEndTheGame() {
		GameState state = game(5, 3);
		state.scores[0] = 4;
		state.scores[1] = 2;
		assertFalse(state.isGameOver());
		state.scores[1] = 1;
		// A 4:1 lead is the gap of 3; 4:2 was not.
		assertTrue(state.isGameOver());
		// Ending the game jumps the round to the last one.
		assertEquals(state.maxRounds, state.round);
		state = game(5, 0);
		state.scores[1] = 5;
		assertTrue(state.isGameOver());
		state = game(0, 0);
		state.warnings[1] = 2;
		state.deductions[1] = 3;
		assertTrue(state.isGameOver());
		state = game(0, 0);
		state.winner = 2;
		assertTrue(state.isGameOver());
	}
}
