/*
 * Lays out a one-row bar with a deduction counter on each side and the stop/start panel in the
 * middle, creating the blue and red counters into slots 0 and 1 of the caller's array.
 */
package org.welrivel.scoringserver.panels2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JPanel;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels.Settings;

public final class ControlPanel extends JPanel {
	final GameSessionController	session;

	public ControlPanel(DeductionCounter[] counters, String title, int labelWidthFactor, GameSessionController session) {
		super(new GridLayout(1, 3));
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		// The bar is screen height / 15 tall, e.g. 72 pixels on a 1080-line screen, giving
		// counters a size of 36.
		int h = (Toolkit.getDefaultToolkit().getScreenSize().height << 1) / 30;
		setPreferredSize(new Dimension(w, h));
		int size = h / 2;
		counters[0] = new DeductionCounter(size, Color.BLUE, title, labelWidthFactor);
		counters[1] = new DeductionCounter(size, Color.RED, title, labelWidthFactor);
		add(counters[(Settings.redOnLeft) ? 1 : 0]);
		add(new StopStartPanel(this));
		add(counters[(Settings.redOnLeft) ? 0 : 1]);
		// Assigned last, but the stop/start listener reads it only on a click, so the panel built
		// above still finds it.
		this.session = session;
	}

}
