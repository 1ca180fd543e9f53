package org.welrivel.score.server.session;

/**
 * onTick runs from GameClock.run on the scheduler thread, only after round time has run out.
 */
public interface RoundListener {
	/** called on round start */
	public void onRoundStart();
	/** called after the round time has run out. */
	public void onTick();
}
