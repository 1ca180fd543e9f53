/*
 * Bounded blocking queue for events, holding at most 50 elements.
 */
package org.welrivel.score.server.session.event;

import java.util.concurrent.ArrayBlockingQueue;

public final class EventQueue extends ArrayBlockingQueue {
	
	public EventQueue() {
		super(50);
	}
}
