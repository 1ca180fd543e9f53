package org.welrivel.tkd.score.server.ui.sound;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.welrivel.score.server.hooks.StatusHook;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.score.server.settings.GameSettings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

/**
 * Utility to play sound files when the timer reach timeouts or rounds change.
 * 
 *
 */
public class SoundPlayer implements StatusHook {
	
	private static final Logger log = LoggerFactory.getLogger(SoundPlayer.class);
	
	/**
	 * The path is relative, so it resolves against the process working directory. For example,
	 * timeout.wav is looked up as ../resources/sounds/timeout.wav.
	 */
	private static final String SOUND_DIR = ".." + File.separatorChar + "resources" + File.separatorChar  + "sounds" + File.separatorChar;
	
	/**
	 * Playback is handed to the shared AudioPlayer and this method returns without waiting. Any
	 * failure is logged rather than thrown, so a missing file never interrupts the caller.
	 */
	private void playFile(String fileName) {
		FileInputStream test = null;
		try {
			// Open an input stream that points at a sound file.
			test = new FileInputStream(SOUND_DIR + fileName);

			// Create an AudioStream object from the input stream. 
			AudioStream as = new AudioStream(test);

			// Use the static class member "player" from class AudioPlayer to play
			// clip. 
			AudioPlayer.player.start(as);
			
		} catch (Throwable e) {
			log.error("Can not play sound file:" + fileName, e);
			// the player closes the stream it plays; one it did not take is closed here
			try {
				if (test != null) test.close();
			} catch (IOException ioe) {
			}
		}
	}
	
	@Override
	public final void onRoundPause() {
		GameSettings settings = SettingsManager.getInstance().getSettings();
		// Settings are read on every event, so turning a sound on or off applies to the next event
		// without reinstalling the hook.
		if (settings.startTimeoutSoundEnabled) {
			playFile("timeout.wav");
		}
	}

	@Override
	public final void onRoundEnd() {
		GameSettings settings = SettingsManager.getInstance().getSettings();
		if (settings.endGameSoundEnabled) {
			playFile("round.wav");
		}
	}
	
	/**
	 * Unlike the hook methods, this plays without checking any setting.
	 */
	public final void playEndTimeout() {
		playFile("end-timeout.wav");
	}

}
