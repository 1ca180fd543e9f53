package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * starts the program once for all tests, through its own main, and hands back its window.
 */
public final class RunningProgram {
	private static ScoreDisplayUI ui;

	/**
	 * This is synchronized so concurrent callers cannot run main twice. Every open frame is cast
	 * to JFrame, and the window is looked for among their top-level content.
	 */
	public static synchronized ScoreDisplayUI start() {
		if (ui == null) {
			// main runs only while ui is null; later calls return the same window.
			ScoreDisplayUI.main(new String[0]);
			for (Frame f : Frame.getFrames()) {
				for (Component c : ((JFrame) f).getContentPane().getComponents()) {
					if (c instanceof ScoreDisplayUI) {
						ui = (ScoreDisplayUI) c;
					}
				}
			}
		}
		return ui;
	}

	/** a new game, on the event thread as the operator's keys and menu do it */
	public static void reset() throws Exception {
		SwingUtilities.invokeAndWait(start().getScoreServer()::resetAll);
		// the clock's last tick, scheduled 500 ms after the reset, would run on into a round started before it
		Thread.sleep(600);
	}
}
