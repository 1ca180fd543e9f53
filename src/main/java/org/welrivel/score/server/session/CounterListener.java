package org.welrivel.score.server.session;

import org.welrivel.score.server.setup.referees.Referee;

/**
 * receives counter updates for a player
 */
public interface CounterListener {
	/** gets the updated count for the player */
	public void updateCounters( int player, Referee referee, PenaltyTally tally);
	
}
