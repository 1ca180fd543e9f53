/*
 * Clicks the server name label on the running display, finds the dialog that opens by polling the
 * open windows, and drives its Save button first with an empty name and then with a real one. For
 * the empty name, a message answered through Screens.answer is expected, and the dialog stays open
 * with the setting unchanged. The valid name must close the dialog and reach the settings, the
 * label and the local configuration on disk. At the end, the old name is restored and saved.
 */
package org.welrivel.scoringserver.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.scoringserver.Screens;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public class ServerNameDialogTest {

	/** a click on the server name opens the dialog; an empty name is refused with a message, Save sets the name shown and saved */
	@Test(timeout = 30000)
	public void clickOnTheNameOpensTheDialogThatSetsIt() throws Exception {
		final ScoreDisplayUI ui = RunningProgram.start();
		RunningProgram.reset();
		final GameSettings gs = SettingsManager.getInstance().getSettings();
		final String nameBefore = gs.serverName;
		final ServerNamePanel panel = ScreenParts.find(ui, ServerNamePanel.class).get(0);
		// Queued rather than run with invokeAndWait, so the test thread stays free to look for the
		// dialog even if showing it holds up the click.
		SwingUtilities.invokeLater(() -> Screens.click(panel.nameLabel));
		ServerNameDialog dialog = null;
		// Polls every 50 ms with no limit of its own; the test's 30 s timeout ends the wait if no
		// dialog appears.
		while (dialog == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof ServerNameDialog && w.isShowing()) {
					dialog = (ServerNameDialog) w;
				}
			}
		}
		assertEquals(nameBefore, dialog.nameField.getText());

		// Set up before the save, so the empty-name message is answered with OK and its text is
		// recorded for the check below.
		AtomicReference<Object> said = Screens.answer(JOptionPane.OK_OPTION);
		save(dialog, "");
		assertEquals("Not a valid server name.", said.get());
		assertTrue(dialog.isVisible());
		assertEquals(nameBefore, gs.serverName);

		save(dialog, "Ring 9");
		assertFalse(dialog.isVisible());
		assertEquals("Ring 9", gs.serverName);
		assertEquals("Ring 9", panel.nameLabel.getText());
		assertEquals("Ring 9", ConfigStore.instance.loadLocal().serverName);

		gs.setServerName(nameBefore);
		SettingsManager.getInstance().update(gs);
		RunningProgram.reset();
	}

	/**
	 * Sets the text and clicks every button labelled Save in one event-thread task, so the field
	 * already holds the new name when the click handler reads it.
	 */
	private static void save(final ServerNameDialog dialog, final String name) throws Exception {
		ScreenParts.onScreen(() -> {
			dialog.nameField.setText(name);
			for (AbstractButton b : ScreenParts.find(dialog.getContentPane(), AbstractButton.class)) {
				if ("Save".equals(b.getText())) {
					b.doClick();
				}
			}
		});
	}
}
