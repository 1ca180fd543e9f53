/*
 * Smoke tests for the started program. The window must be visible with a menu bar, and a PING line
 * on TCP port 12345 must get the reply "4". Settings saved through the settings manager must read
 * back the same from the local configuration.
 */
package org.welrivel.tkd.score.server.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.Test;
import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsManager;

public class ScoreDisplayUITest {

	/** the program's start shows the window and the TCP listener answers */
	@Test
	public void startShowsTheWindowAndListens() throws Exception {
		ScoreDisplayUI ui = RunningProgram.start();
		assertNotNull(ui);
		assertTrue(ui.getFrame().isVisible());
		assertNotNull(ui.getFrame().getJMenuBar());
		try (Socket s = new Socket("127.0.0.1", 12345)) {
			new PrintWriter(s.getOutputStream(), true).println("PING|nobody");
			assertEquals("4", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
		}
	}

	/** settings saved by the program are there after a reload */
	@Test
	public void savedSettingsSurviveAReload() {
		RunningProgram.start();
		GameSettings settings = SettingsManager.getInstance().getSettings();
		// Switches 30 to 90 and any other value to 30, so the saved value always differs from
		// whatever an earlier run left.
		settings.breakLength = settings.breakLength == 30 ? 90 : 30;
		settings.setServerName("Court 7");
		SettingsManager.getInstance().save(settings);
		GameSettings loaded = ConfigStore.instance.loadLocal();
		assertEquals(settings.breakLength, loaded.breakLength);
		assertEquals("Court 7", loaded.serverName);
		// The uuid is compared too, so the reload must keep it and not produce a different one.
		assertEquals(settings.getUuid(), loaded.getUuid());
	}
}
