/*
 * Tests score matching on a live game. Two known referees are registered under made-up names, and
 * pairs of signals are then built by hand. A score counts only when enough distinct registered
 * referees send the same signal before the first one expires. The test also checks that each lite
 * event type maps to its base type.
 */
package org.welrivel.score.server.session;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.score.server.setup.referees.device.ClientType;
import org.welrivel.score.server.setup.referees.device.ClientVersion;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;

public class ScoreEventTest {

	/** a signal scores when enough distinct known referees send it before its expire time */
	@Test(timeout = 10000)
	public void matchesDistinctRefereesWithinTheWindowUpToTheMinimum() throws Exception {
		// The running program supplies the game and its state. The finally block removes the added
		// referees and resets that state for later tests.
		GameSessionController game = RunningProgram.start().getScoreServer();
		RunningProgram.reset();
		RefereeRegistry registry = RefereeRegistry.getInstance();
		registry.put("seA", new Referee("seA", 40, "A", "A", new ClientVersion(1, 0, ClientType.FULL), "a", 1));
		registry.put("seB", new Referee("seB", 41, "B", "B", new ClientVersion(1, 0, ClientType.FULL), "b", 1));
		try {
			// Two distinct referees, a minimum of 2, and the second signal 500 ms after the first,
			// inside the 1 s window, so the event's points are scored.
			int points = match(game, 2, "seA", "seB", 500);
			assertEquals(game.getGameSettings().eventPoints.get(EventType.EVENT_TYPE_1).intValue(), points);
			// The same referee twice does not meet a minimum of 2.
			assertEquals(0, match(game, 2, "seA", "seA", 500));
			// At 1500 ms the second signal comes after the first one's expire time of t + 1000.
			assertEquals(0, match(game, 2, "seA", "seB", 1500));
			// Two referees fall short of a minimum of 3.
			assertEquals(0, match(game, 3, "seA", "seB", 500));
			// An unregistered first referee scores nothing, even though a minimum of 1 would
			// otherwise be met.
			assertEquals(0, match(game, 1, "nobody", "seB", 500));
		} finally {
			registry.remove("seA");
			registry.remove("seB");
			RunningProgram.reset();
		}
	}

	/** each lite event type has the base type it is a lite form of */
	@Test
	public void liteEventsHaveTheirBaseEvent() {
		assertEquals(EventType.EVENT_TYPE_1, EventType.getBaseEvent(EventType.EVENT_TYPE_1L));
		assertEquals(EventType.EVENT_TYPE_2, EventType.getBaseEvent(EventType.EVENT_TYPE_2L));
	}

	/** the first signal's match after a second one, sent secondAt ms later; its window is 1 s */
	private static int match(GameSessionController game, int min, String first, String second, long secondAt) {
		// The times start ten seconds back, so each window (t to t + 1000 for the first signal)
		// lies in the past.
		long t = System.currentTimeMillis() - 10000;
		EventQueue queue = new EventQueue();
		ScoreEvent event = new ScoreEvent(1, first, EventType.EVENT_TYPE_1, min, t, t + 1000, queue, game);
		queue.add(new ScoreEvent(1, second, EventType.EVENT_TYPE_1, min, t + secondAt, t + secondAt + 1000, queue, game));
		// The result is the difference between the scores before and after, because earlier cases
		// may already have scored for player 1.
		int before = game.getGameState().getScore(1);
		event.tryMatch();
		return game.getGameState().getScore(1) - before;
	}
}
