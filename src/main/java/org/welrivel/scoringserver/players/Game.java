package org.welrivel.scoringserver.players;

import java.io.Serializable;

/**
 * Represents a Game.
 */
public final class Game implements Serializable
{
    /**
     * The two default players are named Blue and Red. Player.addGame replaces one of them
     * according to its playerIndex.
     */
    public int rounds;
	public int points;
	/**
	 * side 1 makes isPlayerOnSide check player1; any other value checks player2.
	 */
	public int side;
	public int[] scoresA = {0, 0};
	public int[] scoresB = {0, 0};
	public int[] scoresC = {0, 0};
	
    /** Player 1. */
	public Player player1 = new NamedPlayer("Blue", "Player");
    /** Player 2. */
	public Player player2 = new NamedPlayer("Red", "Player");
	
	/** Checks whether the given Player is the one on the current side. */
	public final boolean isPlayerOnSide(Player player)
	{
		// Return true if the player's ID matches the appropriate side
		return (player.getId() == ((this.side == 1) ? this.player1 : this.player2).getId());
	}

}
