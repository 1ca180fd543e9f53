/*
 * Base orange bevelled button for the menu bar, with a bold font scaled to the screen. The
 * ScoreDisplayUI constructor turns it into the sudden-death control.
 */
package org.welrivel.scoringserver.menu.items;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;

import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public class MenuButton extends JMenuItem {

	public MenuButton(String label) {
		super(label);
		this.setAlignmentX(0.5f);
		// On a 1080-pixel-high screen, height is 2160/60 = 36 and the font size is 72/3 = 24.
		final int height = (Toolkit.getDefaultToolkit().getScreenSize().height << 1) / 60;
		this.setFont(new Font(this.getFont().getFamily(), Font.BOLD, (height << 1) / 3));
		this.setBackground(Color.ORANGE);
		this.setBorder(BorderFactory.createRaisedBevelBorder());
	}

	/**
	 * Pressing it asks the score server for a sudden-death round through SuddenDeathListener.
	 */
	public MenuButton(ScoreDisplayUI ui) {
		this(LocalizedMessages.localize("start_sudden_sudden_death_round"));
		addActionListener(new SuddenDeathListener(this, ui));
	}
	
}
