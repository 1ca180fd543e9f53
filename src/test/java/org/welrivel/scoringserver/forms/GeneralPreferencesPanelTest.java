/*
 * Opens Server Preferences through the menu and checks that each change is saved at once, by
 * reloading local.cfg after each one. A server name of 4 to 10 characters is taken and shown on
 * the scoring window. Others are refused with a message only on Enter, and the field then goes
 * back to the last accepted name. The original name, minimum and sound flag are read first and put
 * back at the end.
 */
package org.welrivel.scoringserver.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.scoringserver.Screens;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;
import org.welrivel.scoringserver.menu.items.ServerPrefsItem;
import org.welrivel.scoringserver.panels.ServerNamePanel;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public class GeneralPreferencesPanelTest {

	/** menu Server Preferences; each change is saved to local.cfg; the name takes 4 to 10 characters (shown on the scoring window), else a message on Enter, not while it is edited */
	@Test(timeout = 30000)
	public void serverFormSavesEachChangeAndNamesOfFourToTen() throws Exception {
		final ScoreDisplayUI ui = RunningProgram.start();
		RunningProgram.reset();
		final GameSettings gs = SettingsManager.getInstance().getSettings();
		final String name = gs.serverName;
		final int min = gs.getMinNumberOfReferees();
		final boolean sound = gs.endGameSoundEnabled;
		final GeneralPreferencesPanel form = Screens.open(ui.getFrame(), ServerPrefsItem.class, GeneralPreferencesPanel.class);
		ScreenParts.onScreen(() -> {
			// Picks a value different from the current one: 3, or 4 if it is already 3.
			ScreenParts.find(form, JSpinner.class).get(0).setValue(min == 3 ? 4 : 3);
			// Checkbox 1 is the end-game sound, as the next checks read back.
			ScreenParts.find(form, JCheckBox.class).get(1).setSelected(!sound);
		});
		assertEquals(min == 3 ? 4 : 3, ConfigStore.instance.loadLocal().getMinNumberOfReferees());
		assertEquals(!sound, ConfigStore.instance.loadLocal().endGameSoundEnabled);

		final JTextField field = ScreenParts.find(form, JTextField.class).get(0);
		type(field, "Ring");
		assertEquals("Ring", ConfigStore.instance.loadLocal().serverName);
		assertEquals("Ring", ScreenParts.find(ui, ServerNamePanel.class).get(0).nameLabel.getText());
		type(field, "Ring 45678");
		assertEquals("Ring 45678", ConfigStore.instance.loadLocal().serverName);
		// This is queued rather than waited on, so a message dialog, if one appeared, could not
		// block the test. "Rin" is 3 characters but is not refused while it is being edited.
		SwingUtilities.invokeLater(() -> release(field, "Rin", KeyEvent.VK_BACK_SPACE));
		assertFalse("no message while the name is edited", ScreenParts.await(ScreenParts::closeDialog, 1000));
		assertEquals("Rin", field.getText());
		for (String refused : new String[] { "Rin", "Ring 456789" }) {
			// The answer is armed before Enter, so the option pane it opens is answered with 0 and
			// its message is kept.
			AtomicReference<Object> said = Screens.answer(0);
			// "Rin" has 3 characters and "Ring 456789" has 11, so both are refused and the field
			// goes back to "Ring 45678", which has 10.
			ScreenParts.onScreen(() -> release(field, refused, KeyEvent.VK_ENTER));
			assertEquals("The server name must be 4 to 10 characters long.", said.get());
			assertEquals("Ring 45678", field.getText());
			assertEquals("Ring 45678", gs.serverName);
		}

		// Closes the form, then puts back the values read at the start and passes them to the
		// settings manager.
		Screens.exit(form.getParent());
		gs.setServerName(name);
		gs.setMinNumberOfReferees(min);
		gs.endGameSoundEnabled = sound;
		SettingsManager.getInstance().update(gs);
		RunningProgram.reset();
	}

	private static void type(final JTextField field, final String text) throws Exception {
		ScreenParts.onScreen(() -> release(field, text, KeyEvent.VK_A));
	}

	/** the field holds the text as the key is released (on the event thread) */
	private static void release(JTextField field, String text, int key) {
		// The text is set before the listeners are told of the key release, so they read the new
		// text.
		field.setText(text);
		for (KeyListener l : field.getKeyListeners()) {
			l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		}
	}
}
