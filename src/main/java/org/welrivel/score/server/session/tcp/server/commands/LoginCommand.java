/*
 * Authenticates a referee whose name is token 1 and whose license, token 2, must equal the
 * referee's stored description. On success every older session of that user is dropped, and a
 * fresh random id is stored and returned as "AUTHENTICATED_USER|id". An unknown user, a disabled
 * user and a mismatched license each get their own reply. Any exception becomes SYSTEM_ERROR.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.tcp.server.ServerReturnCode;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginCommand extends AbstractCommand {

    private Logger logger = LoggerFactory.getLogger(LoginCommand.class);

    public LoginCommand(GameSessionController session, Map sessions, EventQueue[][] queues, org.welrivel.score.server.session.event.EventQueue eventQueue) {
        super(session, sessions, queues, eventQueue);
    }

    @Override
    public final String execute() {
        try {

            String userName = tokens[1];
            String license = tokens[2];
            Referee ref;

            if ((ref = RefereeRegistry.getInstance().getReferee(userName)) == null) {
                if (logger.isInfoEnabled()) {
                    logger.info("User Authentication error:" + userName);
                }
                return ServerReturnCode.USER_NOT_FOUND.name() + "|" + Boolean.FALSE;
            }
            if (!ref.enabled) {
                if (logger.isInfoEnabled()) {
                    logger.info("User Authentication error:" + userName);
                }
                return existingDisabledUserResponse;
            }
            // The comparison is null-safe, so a referee with no stored description fails here
            // against the always-present license token.
            if (!StringUtils.equals(license, ref.description)) {
                return "1|" + ServerReturnCode.MOBILE_CLIENT_LICENSE_ALREADY_IN_USE.name() + "|" + Boolean.FALSE;
            }
            // The registry lookup above used the name as sent, but the session map stores this
            // trimmed form.
            userName = userName.trim();

            // drop any earlier session of the same user
            for (Iterator<Map.Entry<String, String>> iter = sessions.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> sess = iter.next();
                if (sess.getValue().equals(userName)) {
                    iter.remove();
                }
            }

            // A random UUID serves as the session id. Score requests must send it back in token 4,
            // and ping requests in token 1.
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, userName);

            logger.debug("Create a new login SESSION_ID:" + sessionId);
            return ServerReturnCode.AUTHENTICATED_USER.name() + "|" + sessionId;

        } catch (Exception ex) {
            logger.error("Unexpected error.", ex);
            return ServerReturnCode.SYSTEM_ERROR.name();
        }
    }
}
