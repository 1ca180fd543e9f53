/*
 * Menu bar of the scoring server window. It sizes itself from the screen and adds five entries in
 * a fixed order: new game, referees, game preferences, server preferences, then the sudden-death
 * button.
 */
package org.welrivel.scoringserver.menu;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.welrivel.scoringserver.menu.items.GamePreferencesItem;
import org.welrivel.scoringserver.menu.items.MenuButton;
import org.welrivel.scoringserver.menu.items.NewGameItem;
import org.welrivel.scoringserver.menu.items.RefereesItem;
import org.welrivel.scoringserver.menu.items.ServerPrefsItem;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public final class MainMenuBar extends JMenuBar {

	public final JFrame frame;
	
	public MainMenuBar(ScoreDisplayUI ui, JFrame frame) {
		super();
		// For a 1920x1080 screen: sw is 1920 and sh is 2160 (height doubled by the shift), so w is
		// 480 and h is 43.
		final int sw = Toolkit.getDefaultToolkit().getScreenSize().width;
		final int sh = Toolkit.getDefaultToolkit().getScreenSize().height << 1;
		final int w = sw / 4;
		final int h = sh / 50;
		this.setPreferredSize(new Dimension(w, h));
		add(new NewGameItem(ui));
		add(new RefereesItem(ui));
		add(new GamePreferencesItem(ui));
		add(new ServerPrefsItem(ui));
		add(new MenuButton(ui));
		this.frame = frame;
	}
}
