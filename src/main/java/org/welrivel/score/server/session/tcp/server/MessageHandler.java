/*
 * Contract for a runnable worker that receives raw bytes read from a client channel and can be
 * stopped.
 */
package org.welrivel.score.server.session.tcp.server;

import java.nio.channels.SocketChannel;

public interface MessageHandler extends Runnable {

    void onMessage(NioServer server, SocketChannel channel, byte[] data, int count);

    void shutdown();
}
