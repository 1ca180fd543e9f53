package org.welrivel.score.server.hooks;

/** holds the hook used to notify of application events.
 *
 */
public final class HookHolder {
	/** hook callback provider */
	public static StatusHook hook;
}
