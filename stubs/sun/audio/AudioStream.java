// Stand-in for the sun.audio.AudioStream class removed from the JDK in Java 9.
// It decodes the sound data with javax.sound.sampled so that AudioPlayer can play it.
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends FilterInputStream {

	final AudioInputStream audio;

	public AudioStream(InputStream in) throws IOException {
		super(open(in));
		audio = (AudioInputStream) this.in;
	}

	private static AudioInputStream open(InputStream in) throws IOException {
		try {
			return AudioSystem.getAudioInputStream(new BufferedInputStream(in));
		} catch (UnsupportedAudioFileException e) {
			throw new IOException("Unsupported audio data", e);
		}
	}
}
