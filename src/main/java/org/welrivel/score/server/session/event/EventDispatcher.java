/*
 * Takes ScoreEvents from an EventQueue in an endless loop on its own thread and hands each one to
 * every registered EventListener in list order. take blocks until an event is queued.
 */
package org.welrivel.score.server.session.event;

import java.util.ArrayList;
import java.util.List;

import org.welrivel.score.server.session.EventWorker;
import org.welrivel.score.server.session.ScoreEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EventDispatcher implements Runnable {
	private Logger log = LoggerFactory.getLogger(EventWorker.class);
	
	private final EventQueue queue;
	public final List listeners;
	
	public EventDispatcher(EventQueue queue) {
		this.listeners = new ArrayList();
		this.queue = queue;
	}
	
	@Override
	public final void run() {
		while (true) {
			try {
				ScoreEvent event = (ScoreEvent)queue.take();
				for (EventListener listener : (List<EventListener>)listeners) {
					listener.update(event);
				}
			} catch (InterruptedException e) {
				// An interrupt is only logged and the loop goes on, so interrupting the thread
				// does not stop it.
				log.error("Score event unexpected error.", e);
			}               
		}
	}
}
