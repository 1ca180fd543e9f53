package org.welrivel.score.server.session.tcp.broadcast;

/** one game event, as the publisher puts it on the broadcast queue */
public class GameInfoMessage {
	public GameInfo.GameInfoType type;
	public long time;
	public int pause;
	public int timeout;
	public int competitor;
	public int c1Score;
	public int c1Warnings;
	public int c1Deductions;
	public int c2Score;
	public int c2Warnings;
	public int c2Deductions;
	public int currentRound;
	public int maxRounds;
}
