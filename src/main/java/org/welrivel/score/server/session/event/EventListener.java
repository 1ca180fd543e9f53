/*
 * Receives each ScoreEvent that EventDispatcher takes from the queue.
 */
package org.welrivel.score.server.session.event;

import org.welrivel.score.server.session.ScoreEvent;

public interface EventListener {

    public void update(ScoreEvent event);
}
