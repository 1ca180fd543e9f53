/*
 * White panel holding one label that acts as the stop/start button. Clicks go to a
 * StopStartListener, which reaches the session through the ControlPanel kept in owner.
 */
package org.welrivel.scoringserver.panels2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

final class StopStartPanel extends JPanel {

	final ControlPanel owner;

	public StopStartPanel(ControlPanel controlPanel) {
		super();
		owner = controlPanel;
		setBorder(new EtchedBorder());
		setBackground(Color.WHITE);
		// One thirtieth of the screen height, e.g. 36 points on a 1080-line screen, which is half
		// the bar height set by ControlPanel.
		int fontSize = Toolkit.getDefaultToolkit().getScreenSize().height / 30;
		Font font = new Font("Serif", Font.PLAIN, fontSize);
		JLabel button = new JLabel(LocalizedMessages.localize("press_space_bar_to_stop_start"));
		button.addMouseListener(new StopStartListener(this, controlPanel));
		button.setFont(font);
		button.setOpaque(true);
		button.setBackground(Color.WHITE);
		add(button);
	}
}
