/*
 * Base for the TCP server's text commands. A subclass is built with the game session controller,
 * the map of session ids to user names, a grid of event queues indexed by count and event type,
 * and a second event queue. It then receives one parsed request through setRequest, and execute
 * turns that request into a reply string. The static helpers read fixed token positions and map
 * outcomes to return-code strings that subclasses return unchanged.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import java.util.Map;

import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.tcp.server.ServerReturnCode;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.score.server.setup.referees.device.ClientType;
import org.welrivel.score.server.setup.referees.device.ClientVersion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCommand {

    private static Logger   logger                      = LoggerFactory.getLogger(RegistrationCommand.class);
    /**
     * Reply shared by login and registration when the referee exists but is disabled, in the
     * pipe-separated form "1|code|false".
     */
    protected static final String existingDisabledUserResponse = "1|" + ServerReturnCode.EXISTING_DISABLED_USER.name() + "|"
                                                           + Boolean.FALSE;

    protected final GameSessionController session;
    protected final Map                   sessions;
    protected final EventQueue[][]        queues;
    protected String                      message;
    protected String[]                    tokens;
    protected long                        clientTime;
    protected long                        serverTime;
    protected final org.welrivel.score.server.session.event.EventQueue        eventQueue;

    public AbstractCommand(GameSessionController session, Map sessions, EventQueue[][] queues, org.welrivel.score.server.session.event.EventQueue eventQueue) {
        this.session = session;
        this.sessions = sessions;
        this.queues = queues;
        this.eventQueue = eventQueue;
    }

    /**
     * Must run before execute, which reads tokens and message from these fields; each call
     * replaces the previous request.
     */
    protected final void setRequest(String message, String[] tokens, long clientTime, long serverTime) {
        this.tokens = tokens;
        this.message = message;
        this.clientTime = clientTime;
        this.serverTime = serverTime;
    }

    public abstract String execute();

    /**
     * Major and minor version come from tokens 4 and 5 and the client type from token 6; a
     * non-numeric version or an unknown type name throws.
     */
    public static ClientVersion parseDevice(String[] tokens) {
        return new ClientVersion(Integer.parseInt(tokens[4]), Integer.parseInt(tokens[5]), ClientType.valueOf(tokens[6]));

    }

    /**
     * A referee known by the name in token 2 gets the brake-mode code; any other name gets the
     * not-authenticated code.
     */
    protected static String brakeUpdate(String[] tokens) {
        String userName = tokens[2];
        Referee referee;

        if ((referee = RefereeRegistry.getInstance().getReferee(userName)) != null) {
            if (logger.isInfoEnabled()) {
                logger.info("Send Score Update during the brake time:" + referee);
            }
            return ServerReturnCode.BRAKE_MODE.getCodeAsString();
        }
        return unexpectedRequest(ServerReturnCode.NOT_AUTHENTICATED_USER);

    }

    /**
     * A request with more than six tokens has token 8 read as the count. A shorter request, or any
     * failure to read or parse it (caught as a Throwable), yields 1.
     */
    protected static int parseCount(String[] tokens) {
        try {
            return tokens.length > 6 ? Integer.parseInt(tokens[8]) : 1;
        } catch (Throwable ex) {
            return 1;
        }
    }


    protected static String unexpectedRequest(ServerReturnCode code) {
        if (logger.isDebugEnabled()) {
            logger.debug("unexpectedRequest request from unregistred Referee." + code.name());
        }
        return code.getCodeAsString();
    }
}
