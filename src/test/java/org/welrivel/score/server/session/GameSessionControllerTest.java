package org.welrivel.score.server.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;

public class GameSessionControllerTest {
	/**
	 * One running program shared by all tests, so settings changed here are restored in finally
	 * blocks.
	 */
	private final GameSessionController session = RunningProgram.start().getScoreServer();
	private final GameSettings settings = session.getGameSettings();

	/** a one-round game still starts after waiting longer than a round; a timeout in a sudden death round resumes that round */
	@Test(timeout = 10000)
	public void startAfterWaitingAndSuddenDeathTimeout() throws Exception {
		settings.roundsNumber = 1;
		settings.setRoundLength(1);
		settings.suddenDeathRoundLength = 30;
		// Settings are set before the reset so the new game takes them up.
		RunningProgram.reset();
		try {
			// Waits past the 1 s round length.
			Thread.sleep(1100);
			// Even after the round time has passed, the one-round game must not pause.
			assertFalse(session.shouldPause());
			session.startSuddenDeath();
			assertTrue(ServerStatus.isSuddenDeathRound());
			session.startPause();
			// Ending a timeout taken in a sudden death round returns to that round, not to
			// STARTED.
			session.endPause();
			assertTrue(ServerStatus.isSuddenDeathRound());
		} finally {
			settings.roundsNumber = 2;
			RunningProgram.reset();
		}
	}

	/** a new game tells the score listeners the full round length, in ms as everywhere else */
	@Test(timeout = 10000)
	public void newGameShowsTheRoundLengthInMilliseconds() throws Exception {
		final List<Long> times = new ArrayList<Long>();
		session.addListener(new ScoreListener() {
			public void update(int pNumber, int score, long timeleft) {
				times.add(timeleft);
			}
			public void updateTime(long timeleft) {
			}
			public void updateWarning(int pNumber, int counter, int ts) {
			}
			public void updateDeduction(int pNumber, int counter, int ts) {
			}
		});
		RunningProgram.reset();
		// Seconds to milliseconds, e.g. a 30 s round is sent as 30000.
		assertEquals(settings.getRoundLength() * 1000L, times.get(times.size() - 1).longValue());
	}
}
