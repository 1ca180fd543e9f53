/*
 * Serializable version record for a referee's client: major and minor numbers plus a ClientType,
 * all mutable.
 */
package org.welrivel.score.server.setup.referees.device;

import java.io.Serializable;

public final class ClientVersion implements Serializable{
	
	public int major;
	public int minor;
	public ClientType type;
	
	/**
	 * The no-argument form gives version 0.0 of type LITE.
	 */
	public ClientVersion() {
		this.type = ClientType.LITE;
	}

	public ClientVersion(int major, int minor, ClientType type) {
		super();
		this.major = major;
		this.minor = minor;
		this.type = type;
	}

	@Override
	public final String toString() {
		return "ClientVersion [major=" + major + ", minor=" + minor + ", type="
				+ type + "]";
	}

	
}
