package org.welrivel.score.server;

/** how the referee handsets reach the server, as announced */
public enum SecurityType {
	OPEN
}
