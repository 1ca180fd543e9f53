package org.welrivel.scoringserver.players;

/**
 * Possible values for the status of a Game.
 */
public enum GameStatus
{
    /**
     * Declaration order fixes ordinal() and compareTo(): READY is first, STARTED last.
     */
    READY,
    ENDED,
    STARTED;

}
