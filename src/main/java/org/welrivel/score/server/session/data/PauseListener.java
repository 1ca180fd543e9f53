/*
 * Callbacks for pause and timeout events; PauseTimer calls startPause, updatePauseLenght,
 * timeoutExpired and endPause on each registered listener.
 */
package org.welrivel.score.server.session.data;

public interface PauseListener {

	public abstract void startPause();

	public abstract void startTimeout();

	public abstract void endPause(long time);

	public abstract void updatePauseLenght(long time);

	public abstract void timeoutExpired(long time);

	public abstract void resetGame();
}
