/*
 * Blocking queue of at most 1024 events whose add rejects any non-ScoreEvent object with
 * ClassCastException.
 */
package org.welrivel.score.server.session;

import java.util.concurrent.ArrayBlockingQueue;

/**
 *bounded queue (1024 entries) of score events
 *
 */
public final class EventQueue extends ArrayBlockingQueue{
	public EventQueue(){
		super(1024);
	}
	
	@Override
	public final boolean add(Object o){
		ScoreEvent se=(ScoreEvent)o;
		return super.add(se);
	}
}
