/*
 * Holds one referee's score signal, and tryMatch decides whether enough distinct referees reported
 * the same action before it expires. Events from unknown referees are ignored. For the others,
 * tryMatch records the referee action, waits until expireTime, then scans the shared queue for
 * unused events from other referees. If at least minMarkers events are found, it marks them used
 * and reports one score to the controller. Identity is the process-wide eventId.
 */
package org.welrivel.score.server.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * represents a raw score event in process 
 */
public class ScoreEvent {
	private static final Logger log=LoggerFactory.getLogger(ScoreEvent.class);
	private final long eventId;
	private final int player;
	private final String referee;
	private final EventType type;
	private final int minMarkers;
	private final long timestamp;
	private final long expireTime;
	private final Queue queue;
	private boolean used;
	private final GameSessionController server;
	
	public ScoreEvent(int player, String referee, EventType type, 
			int minMarkers, long timestamp, long expireTime, 
			Queue queue,final GameSessionController server) {
		this.player = player;
		this.referee=referee;
		this.eventId=EventIds.nextId();
		this.type = type;
		this.timestamp=timestamp;
		this.queue=queue;
		this.minMarkers=minMarkers;
		this.expireTime=expireTime;
		this.server=server;
	}
	
	public final void tryMatch(){
		if(RefereeRegistry.getInstance().containsKey(referee)){
			Referee ref=RefereeRegistry.getInstance().getReferee(referee);
			// The referee action is recorded even when this event was already used by an earlier
			// match.
			server.recordRefereeAction(player,ref);
		}else{
			//unknown referee ids are ignored
			return;
		}
		
		if(used) return;

		//wait until the event expires
		
		for (;expireTime>System.currentTimeMillis();){//need to wait
			// Blocks the calling thread until expiry; an interruption only restarts the sleep.
			try{ Thread.sleep(Math.max(0, expireTime-System.currentTimeMillis())); }catch(InterruptedException e){/*ignore*/}
		}
		
		
		List sameMarkers=new ArrayList();
		final List refs=new ArrayList();
		refs.add(referee);sameMarkers.add(this);
		
		//we need to count signals from different referees,
		//this one is allowed to count itself only once.
		for (Iterator i=queue.iterator();i.hasNext();){
			final ScoreEvent nov=(ScoreEvent)i.next();
			// The scan stops at the first event stamped after this one's expiry, even if events
			// further back are earlier. It also stops once minMarkers events are collected.
			if(nov.timestamp > expireTime || sameMarkers.size()>=minMarkers){
				break;
			}		
			// For example, with minMarkers 2 and this event from referee A, a later unused event
			// from A is skipped and one from B completes the match.
			if(!nov.used && !refs.contains(nov.referee)){
				refs.add(nov.referee);sameMarkers.add(nov);
			}
		}
		
		final int validEvendCount=sameMarkers.size();
		if(validEvendCount>= minMarkers){
			for (Iterator i=sameMarkers.iterator();i.hasNext();){
				final ScoreEvent se=(ScoreEvent)i.next();
				se.markUsed(true);
			}
			// Matched events stay in the queue; when one is taken later, its used flag makes
			// tryMatch return right after recording the referee action.
			server.scoreEvent(player, type, timestamp);
			log.debug("Matched event:"+this);
		}else { 
			log.debug("Not sufficiant notifications. find just" +sameMarkers+ 
					" for valid event:"+this);
		}

	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final String getReferee() {
		return referee;
	}

	public final int getPlayer() {
		return player;
	}

	private synchronized void markUsed(boolean b) {
		used=true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (eventId ^ (eventId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ScoreEvent other = (ScoreEvent) obj;
		if (eventId != other.eventId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ScoreEvent [id=" + eventId + ", player=" + player + ", referee=" + referee + ", eventType=" + type
				+ ", minMarkers=" + minMarkers + ", timestamp=" + timestamp + ", expiretime=" + expireTime + ", used="
				+ used + ", scoreServer=" + server + "]";
	}


}
