package org.welrivel.score.server.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;

public class GameSessionControllerTest {
	private final GameSessionController session = RunningProgram.start().getScoreServer();
	private final GameSettings settings = session.getGameSettings();

	/** a one-round game still starts after waiting longer than a round; a timeout in a sudden death round resumes that round */
	@Test(timeout = 10000)
	public void startAfterWaitingAndSuddenDeathTimeout() throws Exception {
		settings.roundsNumber = 1;
		settings.setRoundLength(1);
		settings.suddenDeathRoundLength = 30;
		RunningProgram.reset();
		try {
			Thread.sleep(1100);
			assertFalse(session.shouldPause());
			session.startSuddenDeath();
			assertTrue(ServerStatus.isSuddenDeatdRound());
			session.startPause();
			session.endPause();
			assertTrue(ServerStatus.isSuddenDeatdRound());
		} finally {
			settings.roundsNumber = 2;
			RunningProgram.reset();
		}
	}
}
