/*
 * Handles a referee's score message: token 1 is the count, token 2 the user, token 3 the event
 * type name and token 4 the session id. The session id must map to that user, and the referee must
 * exist and be enabled. When the session is not in progress, a positive count becomes a ScoreEvent
 * put into the grid queue for that count and type and also added to the event queue. While the
 * session is in progress, a non-zero count is added to the event queue only, as feedback, and the
 * reply comes from brakeUpdate.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.welrivel.score.server.session.EventIds;
import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.EventType;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.ScoreEvent;
import org.welrivel.score.server.session.tcp.server.ServerReturnCode;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScoreCommand extends AbstractCommand {

    private Logger logger = LoggerFactory.getLogger(ScoreCommand.class);

    public ScoreCommand(GameSessionController session, Map sessions, EventQueue[][] queues, org.welrivel.score.server.session.event.EventQueue eventQueue) {
        super(session, sessions, queues, eventQueue);
    }

    @Override
    public final String execute() {
        // A non-numeric count throws NumberFormatException out of execute before any check runs.
        int count = Integer.parseInt(tokens[1].trim());
        String userName = tokens[2];

        String session = tokens[4];
        // The session id is trimmed before lookup, but the user name is compared as sent and must
        // equal the stored name exactly.
        if (userName == null || session == null || !StringUtils.equals(userName, (String) this.sessions.get(session.trim()))) {
            return unexpectedRequest(ServerReturnCode.NOT_AUTHENTICATED_USER);
        }

        RefereeRegistry registry = RefereeRegistry.getInstance();
        if (!registry.containsKey(userName)) {
            return unexpectedRequest(ServerReturnCode.USER_NOT_FOUND);
        }

        if (registry.containsKey(userName)) {
            Referee referee = RefereeRegistry.getInstance().getReferee(userName);
            if (!referee.enabled) {
                return unexpectedRequest(ServerReturnCode.EXISTING_DISABLED_USER);
            }
        }

        // A further check through the registry; failing it gives NOT_AUTHORIZED_USERS.
        if (!RefereeRegistry.getInstance().isRefereeEnabled(userName)) {
            return unexpectedRequest(ServerReturnCode.NOT_AUTHORIZED_USERS);
        }

        String rc;

        // Examples: count 2 while not in progress goes to the queue grid. Count 0 in either state,
        // or a negative count while not in progress, gets the error reply.
        if (!this.session.isInProgress() && count > 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("score event for:" + count);
            }
            rc = addScoreEvent(message, clientTime, serverTime, tokens, count);
        } else if (this.session.isInProgress() && count != 0) {
            addRefereeFeedback(message, clientTime, serverTime, tokens, count);
            logger.trace("UPDATE: scoreServer.isBrake()=" + this.session.isInProgress());
            rc = brakeUpdate(tokens);
        } else {
            rc = unexpectedRequest(ServerReturnCode.ERROR_MESSAGE);
        }

        return rc;

    }

    /**
     * Feedback events carry a null queue and are added only to the event queue. Any failure,
     * including an unknown type name, is logged at debug and swallowed, so execute still replies
     * through brakeUpdate.
     */
    private void addRefereeFeedback(String message, long clientTime, long serverTime, String[] tokens, int count) {
        try {
            String userName = tokens[2];
            if (RefereeRegistry.getInstance().isRefereeEnabled(userName)) {
                String stringType = tokens[3];
                EventType type = EventType.valueOf(stringType);
                ScoreEvent ev = new ScoreEvent(count, userName, type, session.getGameSettings().getMinNumberOfReferees(),
                        clientTime, serverTime, null, session);
                eventQueue.add(ev);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("New Event id:" + EventIds.currentId() + " :rec:" + message);
            }
        } catch (Throwable ex) {
            logger.debug("Error adding event to Referee Feedback queues for message:" + message, ex);
        }
    }

    private String addScoreEvent(String message, long clientTime, long serverTime, String tokens[], int count) {
        String userName = tokens[2];
        if (RefereeRegistry.getInstance().isRefereeEnabled(userName)) {
            String stringType = tokens[3];
            try {
                EventType type = EventType.valueOf(stringType);

                // Guards the grid lookup: count 1 selects row 0, and the type's ordinal selects
                // the column. Example: with 3 rows, count 4 is rejected, and count 2 with ordinal
                // 1 uses queues[1][1].
                if (count < 1 || count > queues.length || type.ordinal() >= queues[count - 1].length) {
                    logger.error("No event queue for count:" + count + " type:'" + stringType + "'");
                    return unexpectedRequest(ServerReturnCode.ERROR_MESSAGE);
                }

                EventQueue queue = queues[count - 1][type.ordinal()];
                ScoreEvent ev = new ScoreEvent(count, userName, type, session.getGameSettings().getMinNumberOfReferees(),
                        clientTime, serverTime, queue, session);

                // The event goes into its type queue first and then into the shared event queue.
                // An InterruptedException from put is answered with SYSTEM_ERROR.
                queue.put(ev);
                eventQueue.add(ev);

                if (logger.isDebugEnabled()) {
                    logger.debug("New Event id:" + EventIds.currentId() + " :rec:" + message);
                }
            } catch (IllegalArgumentException ex) {
                logger.error("'" + stringType + "'", ex);
                return unexpectedRequest(ServerReturnCode.ERROR_MESSAGE);
            } catch (InterruptedException ex) {
                logger.error("Queue Exception for event:" + stringType + "'", ex);
                return ServerReturnCode.SYSTEM_ERROR.getCodeAsString();
            }
            return ServerReturnCode.ACK_MSG.getCodeAsString();
        }
        return ServerReturnCode.NOT_AUTHENTICATED_USER.getCodeAsString();
    }
}
