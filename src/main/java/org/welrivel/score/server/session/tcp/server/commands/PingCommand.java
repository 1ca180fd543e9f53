/*
 * Answers a keep-alive by looking up token 1 among the session map's keys, which login fills with
 * session ids. The reply is ACK when the key is present and not-authenticated otherwise.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import java.util.Map;

import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.tcp.server.ServerReturnCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingCommand extends AbstractCommand
{

    private Logger logger = LoggerFactory.getLogger(PingCommand.class);

    public PingCommand(GameSessionController session,
                       Map sessions,
                       EventQueue[][] queues,
                       org.welrivel.score.server.session.event.EventQueue eventQueue)
    {
        super(session, sessions, queues, eventQueue);
    }

    @Override
    public final String execute()
    {
        String userName = tokens[1];
        logger.debug("ping from:" + userName);
        // This is only a key lookup: the user name stored under the id is not compared, so any
        // live session id gets ACK.
        if (this.sessions.containsKey(userName))
        {
            return ServerReturnCode.ACK_MSG.getCodeAsString();
        }

        return ServerReturnCode.NOT_AUTHENTICATED_USER.getCodeAsString();

    }

}
