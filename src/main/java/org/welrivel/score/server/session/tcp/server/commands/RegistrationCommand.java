/*
 * Adds or refreshes a referee, and only while the game session controller reports registration
 * mode. A new referee gets the lowest free index and a generated id, is saved through ConfigStore
 * and is announced to the registry listeners. An existing referee with a matching description has
 * its caption and client version updated, is saved and is re-announced. Afterwards the minimum
 * number of referees in the game settings is recomputed from the registry size. The reply carries
 * the referee's label and enabled flag.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.welrivel.score.server.codec.ByteEncoder;
import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.session.EventQueue;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.tcp.server.ServerReturnCode;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeException;
import org.welrivel.score.server.setup.referees.RefereeListener;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.score.server.setup.referees.device.ClientVersion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegistrationCommand extends AbstractCommand
{

    private Logger logger = LoggerFactory.getLogger(RegistrationCommand.class);

    public RegistrationCommand(GameSessionController session,
                               Map sessions,
                               EventQueue[][] queues,
                               org.welrivel.score.server.session.event.EventQueue eventQueue)
    {
        super(session, sessions, queues, eventQueue);
    }


    @Override
    public final String execute()
    {
        // Outside registration mode nothing is changed, and the reply is the
        // not-in-registration-mode code.
        if (GameSessionController.isRegistration())
        {
            return registerReferee(tokens);
        }
        else
        {
            logger.warn("Can not register referees. No brake time. Message:" + message);
            if(logger.isInfoEnabled()){
                logger.info("unexpectedRequest request from unregistred Referee." + ServerReturnCode.SERVER_NOT_IN_REGISTRATION_MODE.name());
            }
            return "1|" + ServerReturnCode.SERVER_NOT_IN_REGISTRATION_MODE.name();
        }
    }



    private String registerReferee(String[] tokens)
    {
        String userName = tokens[2];
        int count = parseCount(tokens);
        String caption;
        try
        {
            // The caption in token 3 is decoded; if decoding throws, the raw token becomes the
            // caption.
            caption = new String(ByteEncoder.decode(tokens[3]));
        }
        catch (Exception ex)
        {
            caption = tokens[3];
        }
        Referee existing = RefereeRegistry.getInstance().getReferee(userName);
        // The name LITE is refused once the registry reports a full client, and the reply gives
        // the current registry size.
        if ("LITE".equals(userName) && RefereeRegistry.getInstance().hasFullClient())
        {
            return "1|" + ServerReturnCode.LICENSED_CLIENTS_REGISTRED.name() + "|" +
                   RefereeRegistry.getInstance().size();

        }
        if (existing != null && !existing.enabled)
        {
            return existingDisabledUserResponse;
        }
        // Parsed only after the early replies, so a malformed tokens 4 to 6 throws out of execute
        // instead of producing a reply.
        ClientVersion device = parseDevice(tokens);
        String description = tokens[7];
        try
        {
            RefereeRegistry registry = RefereeRegistry.getInstance();
            Referee registered = (Referee) registry.get(userName);
            Referee ref;
            // Registering any name other than LITE removes an existing LITE entry.
            if (!"LITE".equals(userName) && registry.containsKey("LITE")) {
                registry.removeReferee("LITE");
            }
            if (registered == null) {

                if ((ref = (Referee) registry.get(userName)) == null)
                {
                    // pick the lowest index not used by any registered referee
                    int freeIndex = -1;
                    Collection<Referee> referees = registry.values();
                    for (int i = 0; i <= registry.size(); i++){
                        freeIndex = i;
                        for (Referee referee : referees){
                            if (referee.index == i){
                                freeIndex = -1;
                                break;
                            }
                        }
                        if(freeIndex >= 0){
                            break;
                        }
                    }
                    ref = new Referee(userName, freeIndex, caption, RefereeRegistry.generateId(), device, description, count);
                    registry.put(ref.id, ref);
                    // Saving the registry happens before any listener is told of the new referee.
                    ConfigStore.instance.saveReferees(registry);
                    for ( RefereeListener listener : (List<RefereeListener>) registry.listeners){
                        listener.refereeAdded(ref);
                    }

                }
            } else {
                if ((ref = (Referee) registry.get(userName)) != null)
                {
                    //Resave referee config
                    if(StringUtils.equals(description, ref.description)){
                        ref.name = caption;
                        ref.clientVersion.major = device.major;
                        ref.clientVersion.minor = device.minor;
                        ref.clientVersion.type = device.type;
                        ConfigStore.instance.saveReferees(registry);

                        // Each listener sees a removal followed by an addition of the same, now
                        // updated, referee object.
                        for (RefereeListener listener : (List<RefereeListener>) registry.listeners){
                            listener.refereeRemoved(ref);
                            listener.refereeAdded(ref);
                        }
                    }else{
                        throw new RefereeException();
                    }
                }
            }

            if (logger.isInfoEnabled()) logger.info("New registration request:" + ref);

            int minReferees = session.getGameSettings().getMinNumberOfReferees();

            int size = RefereeRegistry.getInstance().size();

            // A single referee sets the minimum to 1. Otherwise a current minimum above 2 is kept
            // only when the registry holds at least that many referees, and anything else gives 2.
            // Example: a minimum of 3 with 2 referees becomes 2, and with 4 referees stays 3.
            session.getGameSettings().
                    setMinNumberOfReferees(size == 1 ? 1 : (minReferees > 2 && size >= (minReferees) ? minReferees : 2));


            // Success reply: "1|NEW_USER_CREATED|label|enabled", for both a new and an updated
            // referee.
            return "1|" + ServerReturnCode.NEW_USER_CREATED.name() + "|" + ref.label + "|" + Boolean.toString(ref.enabled);

        }
        catch (RefereeException ve)
        {
            return "1|" + ServerReturnCode.MOBILE_CLIENT_LICENSE_ALREADY_IN_USE.name();

        }

    }




}
