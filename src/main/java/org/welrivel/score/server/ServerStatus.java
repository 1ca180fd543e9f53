/*
 * Keeps one server-wide status in a static volatile field, so a change made on one thread is seen
 * by readers on others. Every setter simply overwrites the field without looking at the current
 * value, so any move between phases is allowed. The is-checks each compare the field with one
 * constant.
 */
package org.welrivel.score.server;

/**
 * the state the server is in: the game's phases and the setup screens.
 */
public enum ServerStatus {
	READY,
	STARTED,
	BRAKE,
	TIMEOUT,
	PAUSE_BEFORE_SUDDEN_DEATD,
	SUDDEN_DEATD_ROUND,
	ENDED,
	REGISTRATION,
	GAME_OPTIONS_SETUP;

	/**
	 * The field starts at READY, and reset returns it there.
	 */
	private static volatile ServerStatus status = READY;

	public static ServerStatus getStatus() {
		return status;
	}

	public static void setStatus(ServerStatus s) {
		status = s;
	}

	/** back to ready */
	public static void reset() {
		status = READY;
	}

	public static boolean isReady() {
		return status == READY;
	}

	public static boolean isStarted() {
		return status == STARTED;
	}

	public static boolean isEnded() {
		return status == ENDED;
	}

	public static boolean isBrake() {
		return status == BRAKE;
	}

	public static boolean isTimeout() {
		return status == TIMEOUT;
	}

	public static boolean isRegistration() {
		return status == REGISTRATION;
	}

	public static boolean isSuddenDeathPause() {
		return status == PAUSE_BEFORE_SUDDEN_DEATD;
	}

	public static boolean isSuddenDeathRound() {
		return status == SUDDEN_DEATD_ROUND;
	}

	public static void startGame() {
		status = STARTED;
	}

	public static void endGame() {
		status = ENDED;
	}

	public static void startBrake() {
		status = BRAKE;
	}

	public static void startTimeout() {
		status = TIMEOUT;
	}

	public static void startSuddenDeathPause() {
		status = PAUSE_BEFORE_SUDDEN_DEATD;
	}

	public static void startSuddenDeathRound() {
		status = SUDDEN_DEATD_ROUND;
	}
}
