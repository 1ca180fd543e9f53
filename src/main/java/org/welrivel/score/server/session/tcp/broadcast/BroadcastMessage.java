/*
 * Holds outgoing bytes together with the server, the channel and a timestamp. The static create
 * builds a GameInfoMessage of the given type with its time, pause and timeout set, and leaves its
 * other fields as the new object holds them.
 */
package org.welrivel.score.server.session.tcp.broadcast;

import java.nio.channels.SocketChannel;

import org.welrivel.score.server.session.tcp.server.NioServer;

public class BroadcastMessage {
	public NioServer server;

	public SocketChannel channel;

	public byte[] data;

	public long timestamp;

	public BroadcastMessage() {}

	public BroadcastMessage(NioServer server, SocketChannel channel,
	                        byte[] data, long timestamp) {
		this.server = server;
		this.channel = channel;
		this.data = data;
		this.timestamp = timestamp;
	}

	public static GameInfoMessage create(GameInfo.GameInfoType type, long time, int pause,
	                                     int timeout) {
		GameInfoMessage info = new GameInfoMessage();
		info.type = type;
		info.time = time;
		info.pause = pause;
		info.timeout = timeout;
		return info;
	}
}
