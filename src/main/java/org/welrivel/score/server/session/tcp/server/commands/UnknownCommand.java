/*
 * Fallback command that ignores the request and always answers with the error-message code,
 * logging at debug through unexpectedRequest.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import java.util.Map;

import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.tcp.server.ServerReturnCode;

public final class UnknownCommand extends AbstractCommand {

    public UnknownCommand(GameSessionController session, Map sessions, EventQueue[][] queues, org.welrivel.score.server.session.event.EventQueue eventQueue) {
        super(session, sessions, queues, eventQueue);
    }

    @Override
    public final String execute() {
        return unexpectedRequest(ServerReturnCode.ERROR_MESSAGE);
    }


}
