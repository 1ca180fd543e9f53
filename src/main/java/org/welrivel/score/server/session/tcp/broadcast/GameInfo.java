/*
 * Lists the kinds of game event a broadcast info line can carry: pauses, timeouts, sudden death,
 * scores, deductions, warnings and time updates.
 */
package org.welrivel.score.server.session.tcp.broadcast;

/** holds the types of game info lines */
public final class GameInfo {

	public enum GameInfoType {
		GAME_READY,
		START_PAUSE,
		END_OF_GAME,
		END_PAUSE,
		START_PAUSE_BEFORE_SUDDEN_DEATD, 
		SUDDEN_DEATD_PAUSE_TIME_UPDATE, 	
		SCORE,
		DEDUCTION,
		WARNING,
		TIME_LEFT,
		START_TIMEOUT,
		PAUSE_TIME_UPDATE,
		TIMEOUT_TIME_UPDATE, 
		TIMEOUT_EXPIRED, 
		START_SUDDEN_DEATD_TIMEOUT
	}
}
