package org.welrivel.scoringserver.players;

/**
 * A player created with a first and last name.
 */
public final class NamedPlayer extends Player
{
	public NamedPlayer(String f, String l)
	{
		this.setFirstName(f);
		this.setLastName(l);
	}

}
