/*
 * Holds the running state of a two-player game: points, warnings and deductions in two-slot
 * arrays, the round counter and the end conditions. reset copies the round count and the optional
 * point ceiling and gap from settings, then zeroes every counter. Accessors take player numbers 1
 * or 2 and map them to slots 0 and 1. isGameOver and getWinner both weigh a deduction as two
 * warnings, so they agree on when a player's penalty total reaches the limit.
 */
package org.welrivel.score.server.session.data;

import java.io.Serializable;

import org.welrivel.score.server.settings.GameSettings;

public final class GameState implements Serializable {
	public int[] scores = { 0, 0 };
	public int[] warnings = { 0, 0 };
	public int[] deductions = { 0, 0 };
	public int maxRounds = 3;
	public int round = 1;
	public int winner = -1;
	private int penaltyLimit = 8;
	private int differenceLimit = 0;
	private int pointLimit = 0;
	public boolean scoreUpdated = false;
    
	GameSettings settings;
	
	public final void reset(GameSettings settings) {
		this.maxRounds = settings.roundsNumber;
		// A ceiling of zero or less keeps the earlier limit, so a later reset without a ceiling
		// leaves a previous one in force; the gap on the next line works the same way.
		this.pointLimit = (settings.pointCeiling > 0) ? settings.pointCeiling : this.pointLimit;
		this.differenceLimit = (settings.pointGap > 0) ? settings.pointGap : this.differenceLimit;
		this.settings = settings;
		
		this.round = 1;
		this.scores[0] = 0;
		this.scores[1] = 0;
		this.warnings[0] = 0;
		this.warnings[1] = 0;
		this.deductions[0] = 0;
		this.deductions[1] = 0;
		
		this.scoreUpdated = false;
		this.winner = -1;
	}
	
	public final int getScore(int player) {
		// player is 1-based, so 1 reads slot 0 and 2 reads slot 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		return this.scores[(player - 1)];
	}
	
	public final int getWarnings(int player) {
		return this.warnings[(player - 1)];
	}
	
	public final int getDeductions(int player) {
		return this.deductions[(player - 1)];
	}
	
	public final void nextRound() {
		this.round += 1;
	}
	
	public final boolean hasRoundsLeft() {
		// With maxRounds 3, rounds 1 and 2 report rounds left and round 3 does not.
		return (this.round < this.maxRounds);
	}

	public final int getWinner() {
		// A winner already set above zero overrides every computed rule below.
		if(winner > 0) {
			return winner;
		}
		// a deduction counts as two warnings
		int player1 = this.warnings[0] + (this.deductions[0] << 1);
		int player2 = this.warnings[1] + (this.deductions[1] << 1);


		// Greater than limit minus one is the same test as reaching the limit in isGameOver; with
		// limit 8, three warnings plus three deductions give 3 + 6 = 9, so player 2 wins.
		if (player1 > (this.penaltyLimit - 1)) {
			return 2;
		}
		if (player2 > (this.penaltyLimit - 1)) {
			return 1;
		}


		if (this.scores[0] > this.scores[1]) {
			return 1;
		}
		if (this.scores[0] < this.scores[1]) {
			return 2;
		}


		// Scores are tied here, so the player with fewer penalty points wins; -1 means a full tie.
		if (player1 > player2) {
			return 2;
		}
		if (player1 < player2) {
			return 1;
		}
		
		return -1;
	}
	
	public final boolean hasPendingChanges() {
		// True only once scoreUpdated is set and at least one of points, warnings or deductions
		// differs between the players.
		return (this.scoreUpdated && (this.scores[0] != this.scores[1] ||this.warnings[0] != this.warnings[1] || this.deductions[0] != this.deductions[1]));
	}
	
	public final boolean isGameOver() {
		boolean pointLimitExceeded = (this.pointLimit > 0 && (this.scores[0] >= this.pointLimit || this.scores[1] >= this.pointLimit));

		boolean penaltyLimitExceeded = ((this.warnings[0] + (this.deductions[0] << 1)) >= this.penaltyLimit || (this.warnings[1] + (this.deductions[1] << 1)) >= this.penaltyLimit);

		int difference = this.scores[0] - this.scores[1];
		// The gap counts in either direction; with a gap of 10 and scores 5 and 15, the difference
		// is -10, and negating it gives 10, which meets the gap.
		boolean differenceLimitExceeded = (this.differenceLimit > 0 && (difference >= this.differenceLimit || -difference >= this.differenceLimit));
		
		boolean gameOver = pointLimitExceeded || penaltyLimitExceeded || differenceLimitExceeded || hasPendingChanges() || winner> 0;
		
		// Raising the round to at least maxRounds makes hasRoundsLeft return false once the game
		// is over.
		if(gameOver) this.round = (this.round > this.maxRounds) ? this.round : this.maxRounds;
		return gameOver;
	}
}
