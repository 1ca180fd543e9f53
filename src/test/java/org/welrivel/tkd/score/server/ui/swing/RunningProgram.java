package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;

/**
 * starts the program once for all tests, through its own main, and hands back its window.
 */
public final class RunningProgram {
	private static ScoreDisplayUI ui;

	public static synchronized ScoreDisplayUI start() {
		if (ui == null) {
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
}
