package org.welrivel.score.server.session.tcp.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.welrivel.scoringserver.players.SpringGridUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * TCP server implemented using java NIO. The actual message parsing is delegated with a worker. 
 */
public class NioServer implements Runnable {

    private static Logger log = LoggerFactory.getLogger(NioServer.class);
    // The host:port combination to listen on
    private InetAddress address;

    private int port;

    /**
     * Only one server is active at a time; startServer stops it before replacing it.
     */
    private static NioServer instance;
    private Thread serverThread;
    private static Thread instanceThread;
    // The channel on which we'll accept connections
    private ServerSocketChannel serverChannel;
    // The selector we'll be monitoring
    private Selector selector;
    // The buffer into which we'll read data when it's available
    private ByteBuffer readBuffer = ByteBuffer.allocate(8192);
    private MessageHandler handler;
    // A list of pending interest-set changes
    private List pendingOperations
            = new LinkedList();

    /**
     * Maps each channel to its queue of outgoing ByteBuffers. The entry is removed when the
     * channel is closed.
     */
    private Map pendingWrites
            = new HashMap();

    private boolean stopped = false;

    /**
     * Binds, registers for accepts and starts the handler thread. On any failure it closes the
     * selector and channel, then rethrows the original throwable unchanged.
     */
    private NioServer(InetAddress address, int port, MessageHandler handler) {
        Selector socketSelector = null;
        try {
            this.address = address;
            this.port = port;
            socketSelector = SelectorProvider.provider().openSelector();
            this.serverChannel = ServerSocketChannel.open();
            this.serverChannel.configureBlocking(false);

            // Bind the server socket to the specified address and port
            InetSocketAddress isa = new InetSocketAddress(this.address, this.port);
            this.serverChannel.socket().bind(isa);

            // Register the server socket channel, indicating an interest in 
            // accepting new connections
            this.serverChannel.register(socketSelector, SelectionKey.OP_ACCEPT);
            // Replaced with the address the socket actually bound to.
            this.address = this.serverChannel.socket().getInetAddress();
            this.selector = socketSelector;

            this.handler = handler;
            this.serverThread = new Thread(this.handler);
            this.serverThread.start();
        } catch (Throwable ex) {
            try {
                if (socketSelector != null) {
                    socketSelector.close();
                }
                if (this.serverChannel != null) {
                    this.serverChannel.close();
                }
            } catch (IOException e) {
                ex.addSuppressed(e);
            }
            throw rethrow(ex);
        }
    }

    /**
     * Locks pendingOperations, then pendingWrites. Keep this order. The wakeup makes a blocked
     * select return so the queued OP_WRITE change is applied promptly.
     */
    public final void enqueueWrite(SocketChannel channel, byte[] data, long timestamp) {
        synchronized (this.pendingOperations) {
            this.pendingOperations.add(new SpringGridUtil(channel, 2, SelectionKey.OP_WRITE, timestamp));

            // And queue the data we want written
            synchronized (this.pendingWrites) {
                List queue = (List) this.pendingWrites.get(channel);
                if (queue == null) {
                    queue = new ArrayList();
                    this.pendingWrites.put(channel, queue);
                }
                queue.add(ByteBuffer.wrap(data));
            }
        }

        // Finally, wake up our selecting thread so it can make the required changes
        this.selector.wakeup();
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // Process any pending changes
                synchronized (this.pendingOperations) {
                    Iterator changes = this.pendingOperations.iterator();
                    while (changes.hasNext()) {
                        SpringGridUtil change = (SpringGridUtil) changes.next();
                        // Only type 2, an interest change, is handled; any other type is dropped
                        // when the list is cleared.
                        switch (change.type) {
                            case 2:
                                SelectionKey key = change.channel.keyFor(this.selector);
                                try {
                                    key = change.channel.keyFor(this.selector);
                                    // If the channel was never registered or is gone, keyFor gives
                                    // null. The resulting exception is caught and logged below.
                                    if (key.isValid()) {
                                        key.interestOps(change.ops);
                                    } else {
                                        log.debug("invalid SelectionKey" + key.toString());
                                    }
                                } catch (Exception e) {
                                    long now = System.currentTimeMillis();
                                    long response = now - change.timestamp;
                                    log.debug("response processing:{} ms", response);
                                    log.error("error , key={} ,err:", key, e);
                                } finally {
                                    long now = System.currentTimeMillis();
                                    long response = now - change.timestamp;
                                    // Logs when the change is applied more than 5 ms after the
                                    // request's timestamp.
                                    if (response > 5) {
                                        log.debug("response after:" + response + "ms");
                                    }
                                }

                                break;
                        }
                    }
                    this.pendingOperations.clear();
                }
                // Wait for an event one of the registered channels
                this.selector.select();

                // Iterate over the set of keys for which events are available
                Iterator selectedKeys = this.selector.selectedKeys().iterator();
                while (selectedKeys.hasNext()) {
                    SelectionKey key = (SelectionKey) selectedKeys.next();
                    // Selected keys stay in the set until removed, so they must be removed here to
                    // avoid being handled again.
                    selectedKeys.remove();

                    if (!key.isValid()) {
                        continue;
                    }

                    // Check what event is available and deal with it
                    if (key.isAcceptable()) {
                        ServerSocketChannel serverSocketChannel = (ServerSocketChannel) key.channel();
                        // accept them
                        SocketChannel socketChannel = serverSocketChannel.accept();

                        // Set it to non-blocking, so we can use select
                        socketChannel.configureBlocking(false);
                        // Register the new SocketChannel with our Selectors
                        socketChannel.register(this.selector, SelectionKey.OP_READ);
                    } else if (key.isReadable()) {
                        SocketChannel socketChannel = (SocketChannel) key.channel();

                        // Clear out our read buffer so it's ready for new data
                        this.readBuffer.clear();

                        // Attempt to read off the channel
                        int numRead;
                        try {
                            numRead = socketChannel.read(this.readBuffer);
                        } catch (IOException e) {
                            // The remote forcibly closed the connection, cancel
                            // the selection key and close the channel.
                            key.cancel();
                            socketChannel.close();
                            // Drop queued responses so the closed channel is not kept in the map.
                            synchronized (this.pendingWrites) {
                                this.pendingWrites.remove(socketChannel);
                            }
                            continue;
                        }

                        if (numRead == -1) {
                            // Remote entity shut the socket down cleanly. Do the
                            // same from our end and cancel the channel.
                            key.channel().close();
                            key.cancel();
                            synchronized (this.pendingWrites) {
                                this.pendingWrites.remove(socketChannel);
                            }
                            continue;
                        }

                        // Hand the data off to our worker thread
                        this.handler.onMessage(this, socketChannel, this.readBuffer.array(), numRead);
                    } else if (key.isWritable()) {
                        this.flushWrites(key);
                    }
                }
            } catch (Exception e) {
                if (!stopped) {
                    log.error("NioServer selector error.", e);
                } else {
                    log.error("NioServer stoped.");
                }
            }
        }
    }

    /**
     * Writes queued buffers in order and stops at a partial write, leaving the rest for the next
     * OP_WRITE. A buffer that fails is discarded and the exception reaches run's catch. Once the
     * queue is empty, the key goes back to read-only interest.
     */
    private void flushWrites(SelectionKey key)
            throws IOException {
        SocketChannel socketChannel = (SocketChannel) key.channel();
        synchronized (pendingWrites) {
            List queue = (List) this.pendingWrites.get(socketChannel);

            while (!queue.isEmpty()) {
                ByteBuffer buf = (ByteBuffer) queue.get(0);
                try {
                    socketChannel.write(buf);

                    if (buf.remaining() > 0) {
                        break;
                    }
                    queue.remove(0);
                } catch (IOException e) {
                    queue.remove(0);
                    throw e;
                }
            }

            if (queue.isEmpty()) {
                key.interestOps(SelectionKey.OP_READ);
            }
        } // synchronized(pendingWrites)
    }

    /**
     * First stops the previous instance: its loop ends once the closed selector throws, and its
     * handler is shut down. Returns the bound host address of the new server.
     */
    public static String startServer(InetAddress address, int port, MessageHandler handler) {
        if (instance != null) {
            NioServer nio = instance;
            try {
                nio.stopped = true;
                // Close the selector and the server socket
                nio.selector.close();
                nio.serverChannel.close();
                nio.serverChannel.socket().close();
            } catch (IOException e) {
                log.error("Error closing the socket channels.", e);
            }

            try {
                nio.handler.shutdown();
            } catch (Exception e) {
                log.error("Error stoping the TCP worker.", e);
            }
        }
        instance = new NioServer(address, port, handler);
        instanceThread = new Thread(instance);
        instanceThread.start();

        log.debug("IP:" + instance.address.getHostAddress());

        return instance.address.getHostAddress();
    }

    /**
     * The unchecked cast lets a checked Throwable escape undeclared. The return type allows
     * writing "throw rethrow(ex)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t)
            throws T {
        throw (T) t; // rely on vacuous cast
    }
}
