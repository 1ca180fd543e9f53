// Stand-in for the sun.audio.AudioPlayer class removed from the JDK in Java 9.
// It plays an AudioStream through a javax.sound.sampled Clip without blocking the caller.
package sun.audio;

import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;

public final class AudioPlayer {

	public static final AudioPlayer player = new AudioPlayer();

	private AudioPlayer() {
	}

	public void start(AudioStream stream) throws IOException, LineUnavailableException {
		Clip clip;
		try (AudioInputStream audio = stream.audio) {
			clip = AudioSystem.getClip();
			clip.open(audio);
		}
		clip.addLineListener(event -> {
			if (event.getType() == LineEvent.Type.STOP) {
				clip.close();
			}
		});
		clip.start();
	}
}
