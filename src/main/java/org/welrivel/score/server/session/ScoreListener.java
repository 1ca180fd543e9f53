package org.welrivel.score.server.session;

/** receives notification of game score and clock updates */
public interface ScoreListener {
	/** gets the score of the player */
	public void update(int pNumber, int score, long timeleft);
	/** gets the clock time */
	public void updateTime(long timeleft);
	/** gets the warnings of the player */
	public void updateWarning(int pNumber, int counter, int score);
	/** gets the deductions of the player */
	public void updateDeduction(int pNumber, int counter, int score);
}
