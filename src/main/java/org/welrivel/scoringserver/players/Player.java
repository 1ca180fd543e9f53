/*
 * Holds one player's name, division and sex, the games it took part in, and the label it is shown
 * on; the label is transient, so it is null after deserialization.
 */
package org.welrivel.scoringserver.players;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.welrivel.tkd.score.server.ui.swing.PlayerLabel;

public class Player implements Serializable
{
	private Long id;
	private String firstName;
	private String lastName;
	private String division;
	private String sex;
	/** Display index of player. */
	public int playerIndex;
	/** The label the player is displayed on. */
	public transient PlayerLabel display;
	/** The collection of games the player has been in. */
	public List games = new ArrayList();
	/** The last id given out: players made in the same millisecond get ids of their own. */
	private static long lastId;

	public Player()
	{
		synchronized (Player.class)
		{
			// Ids come from the clock but always exceed the last one issued: two players made in
			// millisecond t get t and t+1, and a clock that steps back still yields increasing
			// ids.
			this.id = lastId = Math.max(System.currentTimeMillis(), lastId + 1);
		}
		// A new player has every text field empty, which PlayerTableModel.isLastRowBlank counts as
		// a blank row.
		this.firstName = StringUtils.EMPTY;
		this.lastName = StringUtils.EMPTY;
		this.division = StringUtils.EMPTY;
		this.sex = StringUtils.EMPTY;
	}

	public final Long getId()
	{
		return id;
	}

	public final String getFirstName()
	{
		return firstName;
	}

	public final void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public final String getLastName()
	{
		return this.lastName;
	}

	public final void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public final String getSex()
	{
		return this.sex;
	}

	public final String getDivision()
	{
		return this.division;
	}

	public final void setDivision(String division)
	{
		this.division = division;
	}

	public final void addGame(Game game)
	{
		if (game != null)
		{
			this.games.add(game);

			// Index 0 fills the game's first player slot; any other index fills the second.
			if (this.playerIndex == 0)
			{
				game.player1 = this;
			}
			else
			{
				game.player2 = this;
			}
		}
	}

	public final String getDisplayName()
	{
		StringBuilder builder = new StringBuilder();

		// With both names empty this yields a single space.
		builder.append(this.firstName).append(" ").append(this.lastName);

		return builder.toString();
	}

	/**
	 * To string.
	 */
	@Override
	public String toString() 
	{ 
	  
		return "Player [id=" + id + ", firstName=" + firstName + ", lastName=" + lastName + ", division="
				+ division + ", sex=" + sex + ", playerIndex=" + playerIndex + ", games=" + games + "]";
	}
}
