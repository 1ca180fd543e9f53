/*
 * Drives the scoring window's controls by calling their mouse and key listeners directly, then
 * reads the game state the controls change. Player 1's control is picked by an index that depends
 * on which side red is shown on. One test covers the +/- buttons and the B-with-arrow-up key pair,
 * one the KO button, and one whether the counters' marks appear on and leave the screen, checked
 * by sampling pixels.
 */
package org.welrivel.scoringserver.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.data.GameData;
import org.welrivel.score.server.session.data.GameState;
import org.welrivel.scoringserver.panels.Settings;
import org.welrivel.scoringserver.panels2.DeductionCounter;
import org.welrivel.scoringserver.panels2.WarningCounter;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;

public class ScoreButtonsTest {
	private final ScoreDisplayUI ui = RunningProgram.start();
	private final GameSessionController session = ui.getScoreServer();
	/**
	 * Player 1's position among the two controls of each kind found is 1 when red is on the left,
	 * otherwise 0.
	 */
	private final int blue = Settings.redOnLeft ? 1 : 0;

	/** the +/- buttons change points, warnings (every second one a point to the opponent) and deductions; refused before the start; B held with arrow up */
	@Test(timeout = 20000)
	public void buttonsChangeScoresOnlyWhileARoundRuns() throws Exception {
		session.getGameSettings().setRoundLength(30);
		// A deduction then lowers player 1's own score, which the checks below expect.
		session.getGameSettings().deductionPointAlgorithm = GameData.DeductionPointAlgorithm.TAKE_POINT_OUT_FROM_PLAYER;
		RunningProgram.reset();
		PointsControl points = ScreenParts.find(ui, PointsControl.class).get(blue);
		WarningButton warnings = ScreenParts.find(ui, WarningButton.class).get(blue);
		PenaltyControl deductions = ScreenParts.find(ui, PenaltyControl.class).get(blue);
		final JButton plus = points.plusButton;
		// The click is queued instead of waited on, because the refusal shows a message dialog.
		// That dialog is polled for and closed within 5 s.
		SwingUtilities.invokeLater(() -> click(plus));
		assertTrue("refused with a message", ScreenParts.await(ScreenParts::closeDialog, 5000));
		GameState state = session.getGameState();
		assertEquals(0, state.getScore(1));
		try {
			// This starts the round, after which the buttons take effect.
			session.endSuddenDeathPause();
			ScreenParts.onScreen(() -> {
				// Plus, plus, minus leaves player 1 with 1 point. The second warning gives player
				// 2 a point, so player 2 ends with 1.
				click(points.plusButton);
				click(points.plusButton);
				click(points.minusButton);
				click(warnings.plusButton);
				click(warnings.plusButton);
			});
			assertEquals(1, state.getScore(1));
			assertEquals(2, state.getWarnings(1));
			assertEquals(1, state.getScore(2));
			ScreenParts.onScreen(() -> {
				// Removing a warning takes player 2's point back, and the deduction drops player 1
				// from 1 to 0.
				click(warnings.minusButton);
				click(deductions.plusButton);
			});
			assertEquals(0, state.getScore(2));
			assertEquals(1, state.getDeductions(1));
			assertEquals(0, state.getScore(1));
			session.startPause();
			final Component screen = ui.getComponent(0);
			ScreenParts.onScreen(() -> {
				// B is pressed and never released before arrow up. Even during the pause this adds
				// a point to player 1, from 0 to 1.
				for (KeyListener l : screen.getKeyListeners()) {
					l.keyPressed(new KeyEvent(screen, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b'));
					l.keyPressed(new KeyEvent(screen, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
				}
			});
			assertEquals(1, state.getScore(1));
		} finally {
			RunningProgram.reset();
		}
	}

	/** the KO button ends the game with that player the winner */
	@Test(timeout = 20000)
	public void koDeclaresTheWinner() throws Exception {
		session.getGameSettings().setRoundLength(30);
		RunningProgram.reset();
		try {
			session.endSuddenDeathPause();
			// KO is taken as the second of the two gradient buttons on player 1's side, index 1 or
			// 3.
			final GradientButton ko = ScreenParts.find(ui, GradientButton.class).get(blue * 2 + 1);
			ScreenParts.onScreen(() -> click(ko));
			assertTrue(ServerStatus.isEnded());
			assertEquals(1, session.getGameState().getWinner());
			final WinnerPanel winner = ScreenParts.find(ui, WinnerPanel.class).get(blue);
			// The declared winner's score label becomes active and blinks; the test waits up to 3
			// s for that.
			assertTrue(ScreenParts.await(() -> winner.scoreLabel.active && winner.scoreLabel.blinkTimer.isRunning(), 3000));
		} finally {
			RunningProgram.reset();
		}
	}

	/** the warning and deduction marks go from the window when their counters are reset */
	@Test(timeout = 20000)
	public void resetCountersTakeTheirMarksOffTheWindow() throws Exception {
		RunningProgram.reset();
		final WarningCounter warnings = ScreenParts.find(ui, WarningCounter.class).get(0);
		final DeductionCounter deductions = ScreenParts.find(ui, DeductionCounter.class).get(0);
		final JPanel[] counters = { warnings, deductions };
		final Robot robot = new Robot();
		final Point[] marks = new Point[2];
		try {
			// Each counter shows one mark.
			ScreenParts.onScreen(() -> { warnings.setCount(1); deductions.setCount(1); });
			ScreenParts.onScreen(() -> {
				for (int i = 0; i < 2; i++) {
					Component mark = counters[i].getComponent(1);
					// The sample point is a quarter of the way across and halfway down component 1
					// of each counter, where the mark is drawn.
					marks[i] = new Point(mark.getLocationOnScreen().x + mark.getWidth() / 4, mark.getLocationOnScreen().y + mark.getHeight() / 2);
				}
			});
			for (int i = 0; i < 2; i++) {
				final int c = i;
				// The Robot reads the real screen pixel. The mark counts as shown once that pixel
				// differs from the counter's background.
				assertTrue("mark shown", ScreenParts.await(() -> !counters[c].getBackground().equals(robot.getPixelColor(marks[c].x, marks[c].y)), 3000));
			}
			ScreenParts.onScreen(() -> { warnings.reset(); deductions.reset(); });
			for (int i = 0; i < 2; i++) {
				final int c = i;
				// After the reset the pixel must match the background again.
				assertTrue("mark gone", ScreenParts.await(() -> counters[c].getBackground().equals(robot.getPixelColor(marks[c].x, marks[c].y)), 3000));
			}
		} finally {
			RunningProgram.reset();
		}
	}

	/**
	 * Calls mouseClicked directly, with no press or release, so only click listeners react.
	 */
	private static void click(Component button) {
		for (MouseListener l : button.getMouseListeners()) {
			l.mouseClicked(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		}
	}
}
