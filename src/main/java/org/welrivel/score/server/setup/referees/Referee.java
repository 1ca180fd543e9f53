/*
 * Holds one referee's identity and display data for the scoring server. The id is the only
 * identity: equality and hashing use nothing else, so a referee with a renamed name or toggled
 * flag still matches the same map key.
 */
package org.welrivel.score.server.setup.referees;

import java.io.Serializable;

import org.welrivel.score.server.setup.referees.device.ClientVersion;

public final class Referee implements Serializable {

	public final String id;
	public final int index;
	public String name;
	public boolean enabled;
	public String description;
	public final String label;
	public final ClientVersion clientVersion;

	/**
	 * Every referee starts enabled. The count argument is not stored.
	 */
	public Referee(String id, int index, String name, String label, ClientVersion clientVersion, String description, int count) {
		super();
		this.id = id;
		this.index = index;
		this.name = name;
		this.enabled = true;
		this.label = label;
		this.clientVersion = clientVersion;
		this.description = description;
		
	}

	/**
	 * A null id hashes to 31, and any other id to 31 plus its string hash, which matches equals.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = prime + ((id == null) ? 0 : id.hashCode());
		return result;
	}
 
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Referee other = (Referee) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * Only id, index, name and enabled appear; label, description and clientVersion are left out.
	 */
	@Override
	public final String toString() {
		return "Referee [id=" + id + ", index=" + index + ", name=" + name
				+ ", enabled=" + enabled + "]";
	}
}
