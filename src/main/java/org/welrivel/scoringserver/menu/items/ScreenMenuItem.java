/*
 * Shared base for menu buttons that replace the frame's content with a settings panel. Subclass
 * constructors must assign panel, which StatusActionListener adds to the frame, and panels call
 * createExitPanel to get a button that restores the score UI.
 */
package org.welrivel.scoringserver.menu.items;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public class ScreenMenuItem extends MenuButton {

	final JFrame frame;
	final ScoreDisplayUI ui;
	GameSessionController session;
	JComponent panel;
	
	public ScreenMenuItem(ScoreDisplayUI ui, String resource_id) {
		super(LocalizedMessages.localize(resource_id));
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		this.frame = ui.getFrame();
		this.ui = ui;
		// The session is taken once from the UI; ExitClickListener uses it to reset on exit.
		this.session = ui.getScoreServer();
	}

	/**
	 * The returned panel holds only the exit button; the caller places it. component is what that
	 * button will remove from the frame.
	 */
	public final JPanel createExitPanel(JComponent component, boolean reloadOnExit){
		JPanel mainPanel = new JPanel();
		final JButton jButton = new JButton(LocalizedMessages.localize("preference_exit"));
		jButton.addMouseListener(new ExitClickListener(this, component, reloadOnExit));
		mainPanel.add(jButton);
		return mainPanel;
	}
	
}
