package org.welrivel.score.server.hooks;

/** used to notify of application events.
 *
 */

public interface StatusHook {
	/** callback on round end */
	void onRoundEnd();

	/**
	 * Callback when a round is paused; HookHolder.hook is the single receiver.
	 */
	void onRoundPause();

}
