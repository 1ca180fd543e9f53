package org.welrivel.score.server.codec;

import java.util.Base64;

/** encodes bytes to text and back for the lines sent over the network */
public final class ByteEncoder {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}
}
