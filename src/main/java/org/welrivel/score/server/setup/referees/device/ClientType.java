/*
 * Two client kinds a referee device can report, used as the type in ClientVersion.
 */
package org.welrivel.score.server.setup.referees.device;

public enum ClientType {
	LITE,
	FULL
}
