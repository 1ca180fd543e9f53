package org.welrivel.scoringserver.players;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Vector;

import org.apache.commons.lang.SerializationUtils;

public final class PlayerStore
{
	/**
	 * Built when the class loads, so the file is read once, before any getPlayers call.
	 */
	private static PlayerStore instance = new PlayerStore();
	private Vector players;

	public PlayerStore()
	{
		try
		{
			// Attempt to load the player list from the file.
			this.players = (Vector) SerializationUtils.deserialize(new FileInputStream("players.ser"));
		}
		catch (FileNotFoundException exp)
		{
			// No player list stored yet.
		}
		catch (Throwable exp)
		{
			// Keep the stored file aside, so that a later save does not write over it.
			exp.printStackTrace();
			new File("players.ser").renameTo(new File("players.ser.damaged"));
		}

		// A missing or unreadable file both end with an empty list.
		if (this.players == null)
		{
			// Initialize to an empty vector.
			this.players = new Vector();
		}
	}

	public static final PlayerStore getInstance()
	{
		return instance;
	}

	/**
	 * Returns the live vector. The table model edits it in place, and save writes it out.
	 */
	public final Vector getPlayers()
	{
		return this.players;
	}

	/**
	 * Writes the whole list each time, replacing the file's contents.
	 */
	public final void save()
	{
		try
		{
			// Save the player list file.
			SerializationUtils.serialize(this.players, new FileOutputStream("players.ser"));
		}
		catch (FileNotFoundException exp)
		{
			// Invalid file location.
			exp.printStackTrace();
		}
	}
}
