package org.welrivel.score.server.session.tcp.broadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.welrivel.score.server.codec.ByteEncoder;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;

public class GameInfoPublisherTest {
	private GameSessionController session;
	private DatagramSocket socket;
	private String rounds;
	private String uuid;

	@Before
	public void listenAndStartARound() throws Exception {
		session = RunningProgram.start().getScoreServer();
		// Bound before the reset so no line the program sends from then on is missed.
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 5326));
		RunningProgram.reset();
		session.getGameSettings().setRoundLength(3);
		// No delay at a round's end, so lines follow the calls at once.
		session.getGameSettings().roundEndDelay = 0;
		rounds = "" + session.getGameSettings().roundsNumber;
		uuid = session.getGameSettings().getUuid();
		session.endSuddenDeathPause(); // what the space bar does when the game is ready
	}

	@After
	public void close() throws Exception {
		socket.close();
		RunningProgram.reset();
	}

	/** the fields of the next line the program sends that starts with the given text */
	private String[] next(String start) throws Exception {
		byte[] buffer = new byte[1024];
		// Other lines, such as time updates, are skipped; the test timeout ends the wait if the
		// line never comes.
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socket.receive(packet);
			// Each packet is ByteEncoder-encoded text; it is decoded before the fields are split
			// on "|".
			String line = new String(ByteEncoder.decode(new String(packet.getData(), 0, packet.getLength())));
			if (line.startsWith(start)) {
				return line.trim().split("\\|");
			}
		}
	}

	/** a score change goes out as one line: player, score, deductions, warnings, time, round, rounds, id */
	@Test(timeout = 10000)
	public void aScoreGoesOutAsOneLine() throws Exception {
		session.addPoints(1, 2);
		// The prefix is type, player 1 and the score of 2.
		String[] f = next(GameInfo.GameInfoType.SCORE.ordinal() + "|1|2|");
		assertEquals(9, f.length);
		// Time left is still positive because the round runs.
		assertTrue(Long.parseLong(f[5]) > 0);
		// No deductions or warnings, round 1 of the configured rounds, and this game's id.
		assertArrayEquals(new String[] { "0", "0", "1", rounds, uuid }, new String[] { f[3], f[4], f[6], f[7], f[8] });
	}

	/** a warning line: player, the other player's score, warnings, id */
	@Test(timeout = 10000)
	public void aWarningGoesOutAsOneLine() throws Exception {
		session.addWarning(1);
		assertArrayEquals(new String[] { "8", "1", "0", "1", uuid }, next(GameInfo.GameInfoType.WARNING.ordinal() + "|1|0|1|"));
	}

	/** the timeout line carries the whole game state, the game end line the winner and the round */
	@Test(timeout = 10000)
	public void timeoutAndGameEndLinesCarryTheGameState() throws Exception {
		session.addPoints(2, 3);
		// A pause sends the timeout line with the whole state, player 2's 3 points among it.
		session.startPause();
		assertArrayEquals(new String[] { "10", "0", "1", rounds, "0", "0", "0", "3", "0", "0", uuid }, next("10|"));
		session.endPause();
		session.declareWinner(2); // a declared winner ends the game after the last round
		// Winner 2, and the round field equals the number of rounds because the game is over.
		assertArrayEquals(new String[] { "2", "2", rounds, rounds, uuid }, next("2|"));
	}
}
