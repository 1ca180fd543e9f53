/*
 * Plays a whole two-round match of two-second rounds by sending key presses straight to the key
 * listeners of the display's first component, and times it against the wall clock. It swaps the
 * global status hook for one that counts round ends and pauses. It checks each status change that
 * space and End cause. Because the program and the hook are shared with other tests, the finally
 * block puts the original hook back and resets the game.
 */
package org.welrivel.scoringserver.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;
import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.hooks.HookHolder;
import org.welrivel.score.server.hooks.StatusHook;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.scoringserver.controls.WinnerPanel;
import org.welrivel.tkd.score.server.ui.swing.BlinkingLabel;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;

public class KeyboardControlListenerTest {

	/** space starts, times out and resumes, a break follows, space starts round 2, the game ends with the winner blinking, End resets */
	@Test(timeout = 30000)
	public void spaceRunsTheMatchClockAndEndResets() throws Exception {
		final ScoreDisplayUI ui = RunningProgram.start();
		final GameSessionController session = ui.getScoreServer();
		GameSettings gs = session.getGameSettings();
		gs.roundsNumber = 2;
		gs.setRoundLength(2);
		gs.breakLength = 1;
		gs.timeoutLength = 1;
		gs.suddenDeath = false;
		RunningProgram.reset();
		// The first child of the display is taken to be the component that holds the keyboard
		// listeners.
		final Component button = ui.getComponent(0);
		final StatusHook sound = HookHolder.hook;
		final int[] hooks = new int[2];
		HookHolder.hook = new StatusHook() {
			public void onRoundEnd() { hooks[0]++; }
			public void onRoundPause() { hooks[1]++; }
		};
		try {
			press(button, KeyEvent.VK_SPACE);
			assertTrue(ServerStatus.isStarted());
			// Lets 300 ms of the 2 s round run before the timeout, so about 1.7 s remain when play
			// resumes.
			Thread.sleep(300);
			press(button, KeyEvent.VK_SPACE);
			assertTrue(ServerStatus.isTimeout());
			assertEquals(1, hooks[1]);
			final BlinkingLabel overtime = ScreenParts.find(ui, BlinkingLabel.class).get(0);
			// With a 1 s timeout length, the overtime label is expected to start blinking within
			// 2.5 s.
			assertTrue("timeout overtime blinks", ScreenParts.await(() -> overtime.blinkEnabled, 2500));
			// Marks the resume time. Reaching the break more than 1.5 s later shows that the
			// remaining ~1.7 s were played, not just a few milliseconds.
			long resumed = System.currentTimeMillis();
			press(button, KeyEvent.VK_SPACE);
			assertTrue(ServerStatus.isStarted());
			assertTrue(ScreenParts.await(() -> ServerStatus.isBrake(), 4000));
			assertTrue("the clock resumed where it stopped", System.currentTimeMillis() - resumed > 1500);
			assertEquals(1, hooks[0]);
			press(button, KeyEvent.VK_SPACE);
			assertTrue(ServerStatus.isStarted());
			assertEquals(2, session.getCurrentRound());
			// Gives side 2 the lead so that the end of round 2 has a winner.
			session.addPoints(2, 1);
			assertTrue(ScreenParts.await(() -> ServerStatus.isEnded(), 4000));
			// The test treats side 2 as red: index 0 when red is on the left, otherwise 1.
			final WinnerPanel red = ScreenParts.find(ui, WinnerPanel.class).get(Settings.redOnLeft ? 0 : 1);
			assertTrue("the winner blinks", ScreenParts.await(() -> red.scoreLabel.active && red.scoreLabel.blinkTimer.isRunning(), 2000));
			// End is pressed twice, and the game is expected to be ready after the second press.
			press(button, KeyEvent.VK_END);
			press(button, KeyEvent.VK_END);
			assertTrue(ServerStatus.isReady());
			assertEquals(0, session.getGameState().getScore(2));
		} finally {
			HookHolder.hook = sound;
			RunningProgram.reset();
		}
	}

	private static void press(final Component button, final int key) throws Exception {
		ScreenParts.onScreen(() -> {
			for (KeyListener l : button.getKeyListeners()) {
				// A synthetic KEY_PRESSED event with no modifiers and no character, sent to each
				// listener inside one event-thread task.
				l.keyPressed(new KeyEvent(button, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}
}
