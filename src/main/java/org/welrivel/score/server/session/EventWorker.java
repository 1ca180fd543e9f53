/*
 * Consumer loop that blocks on the shared queue and passes each score event to tryMatch only if
 * its timestamp precedes the clock deadline extended by the running pause. Later events are logged
 * and dropped.
 */
package org.welrivel.score.server.session;

import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *takes score events from the queue and matches those that arrive
 *before the round time has expired.
 *
 */
public class EventWorker implements Runnable {
  private Logger log=LoggerFactory.getLogger(EventWorker.class);
  private final BlockingQueue queue;
  private final GameClock clock;
  private boolean stopped=false;
  
  public EventWorker(final BlockingQueue queue,final GameClock clock) {
    this.queue=queue;
    this.clock=clock;
  }
  
   @Override
   public void run() {
    while(true){
      try{
    	ScoreEvent event=(ScoreEvent)queue.take(); 
		// For example, a deadline of 10000 with a pause running for 2000 ms gives a cutoff of
		// 12000.
		if(event.getTimestamp()< clock.deadline+clock.pauseDuration()){
    	  event.tryMatch();
    	}else {log.trace("Time expired.");}
      }catch(InterruptedException ie){
        log.error("Score event unexpected error.",ie);
      }
   }
 }

}
