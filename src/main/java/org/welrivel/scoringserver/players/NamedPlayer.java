package org.welrivel.scoringserver.players;

/**
 * A player created with a first and last name.
 */
public final class NamedPlayer extends Player
{
	/**
	 * The id comes from Player's constructor, which runs before the names are set.
	 */
	public NamedPlayer(String firstName, String lastName)
	{
		this.setFirstName(firstName);
		this.setLastName(lastName);
	}

}
