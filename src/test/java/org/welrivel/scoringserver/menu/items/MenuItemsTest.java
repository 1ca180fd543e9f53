/*
 * Drives two menu items of the running program by calling their action listeners on the event
 * thread, after building a game state through the session controller. The first test checks that
 * New Game after a declared winner clears the scores, the counters, the round and the winner, and
 * that the winner panel stops showing 'Winner'. The second test fires the sudden-death item during
 * a pause and expects a sudden-death round three with a zero score. Both tests share one program,
 * so each one sets its own round settings and calls reset first.
 */
package org.welrivel.scoringserver.menu.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.junit.Test;
import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.data.GameState;
import org.welrivel.scoringserver.controls.WinnerPanel;
import org.welrivel.scoringserver.panels.Settings;
import org.welrivel.tkd.score.server.ui.swing.PlayerLabel;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;

public class MenuItemsTest {
	/**
	 * A new test instance is made for each test, but start hands back the same program every time,
	 * so both tests share one session.
	 */
	private final ScoreDisplayUI ui = RunningProgram.start();
	private final GameSessionController session = ui.getScoreServer();

	/** New Game after a declared winner resets scores, counters, round and clock, and the blinking 'Winner' gives way to the name */
	@Test(timeout = 20000)
	public void newGameResetsTheGame() throws Exception {
		session.getGameSettings().setRoundLength(30);
		RunningProgram.reset();
		final JMenuItem newGame = item(NewGameItem.class);
		session.endSuddenDeathPause();
		session.addPoints(1, 2);
		session.addWarning(2);
		session.declareWinner(1);
		// Picks the blue side's panel: index 1 when red is drawn on the left, otherwise 0, since
		// find returns the panels in layout order.
		final PlayerLabel blue = ScreenParts.find(ui, WinnerPanel.class).get(Settings.redOnLeft ? 1 : 0).scoreLabel;
		// Waits up to 3 s for the label to show 'Winner' first; without this wait, the final
		// assertNotEquals could pass before the winner display had ever appeared.
		assertTrue(ScreenParts.await(() -> "Winner".equals(blue.getText()), 3000));
		ScreenParts.onScreen(() -> fire(newGame));
		GameState state = session.getGameState();
		assertTrue(ServerStatus.isReady());
		// The three counters are summed into one check, each expected back at zero after 2 points
		// and a warning were given.
		assertEquals(0, state.getScore(1) + state.getWarnings(2) + state.getDeductions(1));
		assertEquals(1, session.getCurrentRound());
		assertEquals(-1, state.getWinner());
		assertNotEquals("Winner", blue.getText());
	}

	/** the sudden death button ends the round and sets up a sudden death round with clean scores */
	@Test(timeout = 20000)
	public void suddenDeathButtonStartsASuddenDeathRound() throws Exception {
		session.getGameSettings().roundsNumber = 2;
		session.getGameSettings().setRoundLength(30);
		RunningProgram.reset();
		final JMenuItem suddenDeath = item(MenuButton.class);
		try {
			session.endSuddenDeathPause();
			session.addPoints(2, 3);
			session.startPause();
			ScreenParts.onScreen(() -> fire(suddenDeath));
			assertTrue(ServerStatus.isSuddenDeathRound());
			// With two regular rounds configured, the sudden-death round is expected to be round
			// 3.
			assertEquals(3, session.getCurrentRound());
			assertEquals(0, session.getGameState().getScore(2));
		} finally {
			RunningProgram.reset();
		}
	}

	/**
	 * Matches the exact class, not subclasses. It throws an AssertionError, so a missing item
	 * fails the test with the class name.
	 */
	private JMenuItem item(Class<?> type) {
		for (JMenuItem i : ScreenParts.find(ui.getFrame().getJMenuBar(), JMenuItem.class)) {
			if (i.getClass() == type) {
				return i;
			}
		}
		throw new AssertionError(type + " not in the menu");
	}

	/**
	 * Calls each listener with a plain ACTION_PERFORMED event instead of doClick, so the button
	 * model's enabled and pressed states play no part.
	 */
	private static void fire(JMenuItem item) {
		for (ActionListener l : item.getActionListeners()) {
			l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
		}
	}
}
