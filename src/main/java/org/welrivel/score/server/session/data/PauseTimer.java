/*
 * A shared timer that, when a round tick arrives, records the pause start and then runs once a
 * second on a one-thread scheduler. Each run passes the elapsed milliseconds to every registered
 * PauseListener, and also reports timeoutExpired once the configured timeout length has passed
 * while the server is in timeout. onRoundStart sets paused, so the next scheduled run reports
 * endPause instead of ticking, and nothing is scheduled again. paused is false while a pause is
 * being timed.
 */
package org.welrivel.score.server.session.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.session.RoundListener;

public final class PauseTimer implements Runnable, RoundListener {
	private static PauseTimer instance;
	private final GameSettings settings;
	public long pauseStart;
	public List listeners;
	public boolean paused;
	private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	
	private PauseTimer(GameSettings settings) {
		this.paused = false;
		this.listeners = new ArrayList();
		this.settings = settings;
	}
	
	/**
	 * Settings are used only on the first call; later calls return the existing instance whatever
	 * settings they pass.
	 */
	public static final PauseTimer getInstance(GameSettings settings) {
		if (instance == null) {
			instance = new PauseTimer(settings);
		}
		return instance;
	}

	@Override
	public final void run() {
		// Each tick schedules the next run, so the loop keeps going until paused is set; the run
		// after that reports the end of the pause.
		if (!this.paused) {
			tick();
		} else {
			notifyPauseEnded();
		}
	}

	public final void notifyPauseEnded() {
		// Setting paused keeps run from calling tick again, which stops the schedule.
		this.paused = true;
		long elapsed = elapsedSincePause();
		for (PauseListener listener : (List<PauseListener>)this.listeners) {
			listener.endPause(elapsed);
		}
	}

	private long elapsedSincePause() {
		long currentTime = System.currentTimeMillis();
		return (currentTime - this.pauseStart);
	}

	public final void restartPauseTimer() {
		this.paused = false;
		this.pauseStart = System.currentTimeMillis();
		tick();
	}

	// Reschedules itself every second and reports the elapsed pause time.
	private void tick() {
		long elapsed = elapsedSincePause();
		// The next run is queued before the listeners are called, so it is already scheduled even
		// if a listener throws.
		this.scheduler.schedule(this, 1L, TimeUnit.SECONDS);
		
		for (PauseListener listener : (List<PauseListener>)this.listeners) {
			listener.updatePauseLenght(elapsed);
		}
		// timeoutLength is in seconds: with 60, the check fires once more than 60000 ms have
		// passed and fires again on every later tick, since the condition stays true.
		if (ServerStatus.isTimeout() && elapsed > settings.timeoutLength*1000) {
			for (PauseListener listener : (List<PauseListener>)this.listeners) {
				listener.timeoutExpired(elapsed);
			}
		}
	}

	@Override
	public final void onRoundStart() {
		this.paused = true;
	}

	@Override
	public final void onTick() {
		restartPauseTimer();
		for (PauseListener listener : (List<PauseListener>)this.listeners)
			listener.startPause();
	}
}
