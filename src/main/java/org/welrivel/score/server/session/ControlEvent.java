package org.welrivel.score.server.session;

/**
 * used on the server to differentiate
 * game session control events
 */
public enum ControlEvent {
	/**
	 * Pause control events come in pairs: START_PAUSE opens a pause and END_PAUSE closes it.
	 */
	START_PAUSE,
	END_PAUSE
};
