/*
 * Runs the round timer as a task rescheduled every 500 ms on a one-thread scheduler. start and end
 * update ServerStatus and queue the first tick. Each tick pushes the remaining time to
 * ScoreListeners and reschedules itself until time runs out or the game is over. It then waits out
 * the round-end delay, moves ServerStatus to its next state, calls the status hook and sends
 * onTick to RoundListeners. Remaining time is the deadline minus now, plus the length of the
 * current pause whenever pauseStart is set.
 */
package org.welrivel.score.server.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.hooks.HookHolder;
import org.welrivel.score.server.session.data.GameState;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.device.ClientType;

public final class GameClock implements Runnable {
	long totalPausedMillis;

	long roundStart;
	private boolean inRound;
	long pauseStart;
	long deadline;
	private final GameState data;
	private final GameSettings config;
	private ScheduledExecutorService scheduler=Executors.newScheduledThreadPool(1);
	
	/**
	 * Elements must be ScoreListener instances, and hooks must hold RoundListener instances,
	 * because the loops cast them.
	 */
	List listeners=new ArrayList();
	List hooks=new ArrayList();
	
	public GameClock(GameSettings config,GameState data) {
		this.data = data;
		this.config=config;
	}
	
	/** start the clock */
	public final void start() {
		if (ServerStatus.isSuddenDeathPause()) {
			ServerStatus.startSuddenDeathRound();
			data.scoreUpdated = true;
		} else {
			ServerStatus.startGame();
		}
		prepareRound();
		inRound = false;
		
		this.pauseStart = 0;
		scheduleNext();
		
		for(final Iterator i= hooks.iterator();i.hasNext();){
			final RoundListener l=(RoundListener)i.next();
			l.onRoundStart();
		}
	}

	/**
	 * End the clock.
	 */
	public final void end() {
		pauseStart=0;
		deadline = System.currentTimeMillis();
		// Setting pauseStart to roundStart makes isPaused true, so the remaining time includes
		// everything elapsed since the round began.
		pauseStart = roundStart;
		ServerStatus.endGame();
		scheduleNext();
	}

	long pauseDuration() {
		if (pauseStart == 0) return 0;
		return System.currentTimeMillis() - pauseStart;
	}

	public final void prepareRound() {
		pauseStart = 0;
		inRound = true;
		
		boolean light_present=false;
		
		// The client type becomes LITE if any enabled referee uses the lite client, and FULL
		// otherwise.
		for (final Iterator i=RefereeRegistry.getInstance().values().iterator();i.hasNext();){
			final Referee ref=(Referee)i.next();
			if (ClientType.LITE == ref.clientVersion.type && ref.enabled){
				light_present=true;
				break;
			}
		}
		
		if (light_present){
			config.setClientType(ClientType.LITE);
		}else{
			config.setClientType(ClientType.FULL);
		}
		
		roundStart = System.currentTimeMillis();
		long interval;
		if (!ServerStatus.isSuddenDeathRound()){
			int seconds=config.getRoundLength();
			interval = seconds * 1000;
		} else {
			interval = config.suddenDeathRoundLength * 1000;
		}
		// For a 90 second round, the deadline is roundStart plus 90000 ms.
		deadline = roundStart + interval;
	}

	@Override
	public final void run() {
		// Returning here without rescheduling stops the tick chain until start or end schedules it
		// again.
		if (ServerStatus.isReady()) return;
		final long timeLeft = computeRemainingMillis();
		
		if (timeLeft >= 0){
			for(Iterator i=listeners.iterator();i.hasNext();){
				ScoreListener sl=(ScoreListener)i.next();
				sl.updateTime(timeLeft);	
			}
		}
		
		if (timeLeft > 0 && !data.isGameOver()){
			scheduleNext();
			return;
		}
		
		inRound = true;
		long overtime = System.currentTimeMillis()-deadline;
		
		// The end-of-round wait is shortened by the overtime already passed: a delay of 3000 ms
		// with 400 ms of overtime waits 2600 ms, and a non-positive result does not wait at all.
		waitForEOR(config.roundEndDelay-overtime);

		switch (ServerStatus.getStatus()){
			case ENDED:
				break;
			case STARTED:
				if (data.hasRoundsLeft()) {
					ServerStatus.startBrake();
				} else if (config.suddenDeath && data.getWinner()<=0) {
					ServerStatus.startSuddenDeathPause();
				} else {
					ServerStatus.endGame();
				}
				break;
			default:
				ServerStatus.endGame();
				break;
		}
		switch (ServerStatus.getStatus()){
			case ENDED:
			case BRAKE:
			case PAUSE_BEFORE_SUDDEN_DEATD:
				// HookHolder.hook must be set before a round can end in any of these states.
				HookHolder.hook.onRoundEnd();
				break;
			default:
				break;
		}
		
		
		for(final Iterator i= hooks.iterator();i.hasNext();){
			final RoundListener l=(RoundListener)i.next();
			l.onTick();
		}
		
	}

	private void waitForEOR(long nap) {
		final long startB=System.currentTimeMillis();
		while ((System.currentTimeMillis()-startB)< nap){
			try{
				Thread.sleep(nap- (System.currentTimeMillis()-startB) );
			}catch(InterruptedException ie){
			//ignore
			}
		}
	}

	protected final long computeRemainingMillis() {
		final long plus= pauseDuration();
		final long left= deadline- System.currentTimeMillis();
		// For example, if the deadline passed 1500 ms ago during a pause of 4000 ms, 2500 ms are
		// left.
		return isPaused() ? left+plus :left;
	}

	protected final long getRemainingMillis(){
		return computeRemainingMillis();
	}
	
	protected final boolean isPaused() {
		if (pauseStart > 0){ 
			return true;
		}else{
			return false;
		}
	}

	/**
	 * True if the round has finished or its time has run out.
	 * 
	 * @return
	 */
	public final boolean isRoundOver() {
		return inRound || (computeRemainingMillis() <= 0); 
	}

	private void scheduleNext(){
		scheduler.schedule(this,500,TimeUnit.MILLISECONDS);
	}
}
