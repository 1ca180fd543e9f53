/*
 * Turns one raw TCP message into a command object. The first pipe-separated token picks the
 * command class, and every command gets the same session, session map and queues. The request is
 * then stamped with its arrival time and a score sync deadline before the caller runs it.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import java.util.Map;

import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.GameSessionController;

/**
 * picks the command for a TCP message by its first token.
 */
public final class CommandDispatcher {

    private final GameSessionController session;
    private final Map sessions;
    private final EventQueue[][] queues;
    private final org.welrivel.score.server.session.event.EventQueue eventQueue;

    public CommandDispatcher(GameSessionController session, Map sessions, EventQueue[][] queues, org.welrivel.score.server.session.event.EventQueue eventQueue) {
        this.session = session;
        this.sessions = sessions;
        this.queues = queues;
        this.eventQueue = eventQueue;
    }

    public final AbstractCommand dispatch(String message, long timeStamp) {
        // Trimming first keeps a trailing newline off the last token. An empty message yields one
        // empty token, which falls through to UNKNOWN.
        String[] tokens = message.trim().split("\\|");
        CommandType type;
        try {
            // valueOf is case-sensitive and throws IllegalArgumentException for any name outside
            // CommandType, so "ping|1" becomes UNKNOWN.
            type = CommandType.valueOf(tokens[0]);
        } catch (IllegalArgumentException ex) {
            type = CommandType.UNKNOWN;
        }
        AbstractCommand command;
        switch (type) {
            case PING:
                command = new PingCommand(session, sessions, queues, eventQueue);
                break;
            case LOGIN:
                command = new LoginCommand(session, sessions, queues, eventQueue);
                break;
            case REGISTRATION:
                command = new RegistrationCommand(session, sessions, queues, eventQueue);
                break;
            case SCORE:
                command = new ScoreCommand(session, sessions, queues, eventQueue);
                break;
            default:
                command = new UnknownCommand(session, sessions, queues, eventQueue);
                break;
        }
        // a score signal matches others until the sync window closes
        command.setRequest(message, tokens, timeStamp, timeStamp + session.getGameSettings().maxScoreSyncTime);
        return command;
    }
}
