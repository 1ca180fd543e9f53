/*
 * Turns each chunk of bytes that NioServer reads from a client into a command through
 * CommandDispatcher and runs it on the thread that calls onMessage. The reply text, with CRLF
 * appended, goes onto pendingMessages. The worker's own run loop waits on that list and hands each
 * reply to the server's enqueueWrite. The list's monitor guards both the queue and the stopped
 * flag, and shutdown wakes the loop so it can exit.
 */
package org.welrivel.score.server.session.tcp.server;

import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.tcp.broadcast.BroadcastMessage;
import org.welrivel.score.server.session.tcp.server.commands.AbstractCommand;
import org.welrivel.score.server.session.tcp.server.commands.CommandDispatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpMessageWorker implements Runnable, MessageHandler {

    private Logger log = LoggerFactory.getLogger(TcpMessageWorker.class);
    /**
     * Filled by onMessage and drained by run; all access is under this list's own monitor.
     */
    private final List pendingMessages = new LinkedList();

    private final CommandDispatcher commandDispatcher;
    /**
     * Handed to the CommandDispatcher; this class never reads or writes it itself.
     */
    private Map clientSessions = new HashMap();
    private boolean stopped = false;

    public TcpMessageWorker(EventQueue[][] queues, org.welrivel.score.server.session.event.EventQueue eventQueue, GameSessionController session) {
        this.commandDispatcher = new CommandDispatcher(session, clientSessions, queues, eventQueue);

    }

    @Override
    public final void onMessage(NioServer server, SocketChannel socket, byte[] data, int count) {
        long timestamp = System.currentTimeMillis();
        // Only count bytes are copied, because data is the server's shared read buffer and is
        // reused on the next read.
        byte[] dataCopy = new byte[count];
        System.arraycopy(data, 0, dataCopy, 0, count);
        String strMsg = new String(dataCopy);

        // A null message, or any exception from dispatch or execute, yields the ERROR_MESSAGE code
        // "-1" as the reply.
        String response = processMessage(strMsg, timestamp);

        strMsg = response + "\r\n";
        byte[] responseBytes = strMsg.getBytes();

        // Add this to the list of things to do work on
        synchronized (this.pendingMessages) {
            this.pendingMessages.add(new BroadcastMessage(server, socket, responseBytes, timestamp));
            // Wakes the run thread if it is waiting for work.
            this.pendingMessages.notify();
        }
    }

    private String processMessage(String msg, long timeStamp) {
        if (msg != null) {
            try {
                AbstractCommand command = this.commandDispatcher.dispatch(msg, timeStamp);

                return command.execute();
            } catch (Exception ex) {
                log.error("Server error processing TCP/IP message:" + msg, ex);
            }
        }

        return ServerReturnCode.ERROR_MESSAGE.getCodeAsString();
    }

    @Override
    public void run() {
        try {
            while (!stopped) {

                BroadcastMessage msg;
                synchronized (pendingMessages) {
                    // The wait sits in a loop to guard against spurious wakeups, and interrupts
                    // are ignored.
                    while (pendingMessages.isEmpty() && !stopped) {
                        try {
                            pendingMessages.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    // After shutdown with an empty list, remove(0) throws
                    // IndexOutOfBoundsException. That exception is how the loop exits, and it is
                    // logged at info level.
                    msg = (BroadcastMessage) pendingMessages.remove(0);
                }
                // Called outside the lock so onMessage is not blocked while the write is queued.
                msg.server.enqueueWrite(msg.channel, msg.data, msg.timestamp);

            }
        } catch (IndexOutOfBoundsException ex) {
            if (!stopped) {
                log.error("ProdWorker unexpected exception", ex);
            }
            else {
                log.info("ProdWorker stoped");
            }
        } catch (Throwable ex) {
            log.error("ProdWorker exception", ex);
        }
    }

    @Override
    public final void shutdown() {
        // stopped is set under the same monitor the run loop waits on, so the notify reaches it.
        synchronized (pendingMessages) {
            stopped = true;
            pendingMessages.notify();
        }
    }
}
