package org.welrivel.score.server.session;

import java.util.concurrent.atomic.AtomicLong;

/**
 *creates a unique id for each score event
 */
public final class EventIds {
	/**
	 * Starts at 0 and increments before returning, so the first id is 1.
	 */
	private static AtomicLong counter= new AtomicLong(0);
	/** gets the next id */
	public static long nextId(){ return counter.incrementAndGet(); }
	/** gets the last used id */
	public static long currentId(){ return counter.get(); }
}
