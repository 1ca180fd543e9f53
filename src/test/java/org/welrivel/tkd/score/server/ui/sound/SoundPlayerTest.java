/*
 * Checks that the program's sound hook plays the round-end and timeout sounds according to the two
 * settings flags. It hides both sound files and reads which 'Can not play sound file:' messages
 * reach standard error.
 */
package org.welrivel.tkd.score.server.ui.sound;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.welrivel.score.server.hooks.HookHolder;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;

public class SoundPlayerTest {

	/** what the round-end and timeout hooks tried to open, as logged: the sound files are moved away meanwhile */
	private static String triedFiles() {
		// Renaming the files away makes each play attempt fail and log the file's name, so the
		// attempts can be seen without any audio.
		File dir = new File("../resources/sounds");
		File round = new File(dir, "round.wav"), timeout = new File(dir, "timeout.wav");
		File roundAway = new File(dir, "round.wav.away"), timeoutAway = new File(dir, "timeout.wav.away");
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		round.renameTo(roundAway);
		timeout.renameTo(timeoutAway);
		// Standard error is swapped only for the two hook calls. The finally block puts it back,
		// along with the files, even if a hook throws.
		System.setErr(new PrintStream(log, true));
		try {
			HookHolder.hook.onRoundEnd();
			HookHolder.hook.onRoundPause();
		} finally {
			System.setErr(err);
			roundAway.renameTo(round);
			timeoutAway.renameTo(timeout);
		}
		String tried = "";
		for (String name : new String[] { "round.wav", "timeout.wav" }) {
			// Names are added in a fixed order, each with a trailing space. With only round end
			// enabled the result is "round.wav "; with both enabled it is "round.wav timeout.wav
			// ".
			tried += log.toString().contains("Can not play sound file:" + name) ? name + " " : "";
		}
		return tried;
	}

	/** the program's sound hook plays the round-end and timeout sounds only when the settings enable them */
	@Test(timeout = 10000)
	public void soundsFollowTheSettings() throws Exception {
		RunningProgram.reset();
		GameSettings settings = SettingsManager.getInstance().getSettings();
		settings.endGameSoundEnabled = true;
		settings.startTimeoutSoundEnabled = false;
		assertEquals("round.wav ", triedFiles());
		settings.endGameSoundEnabled = false;
		settings.startTimeoutSoundEnabled = true;
		assertEquals("timeout.wav ", triedFiles());
		settings.endGameSoundEnabled = true;
	}
}
