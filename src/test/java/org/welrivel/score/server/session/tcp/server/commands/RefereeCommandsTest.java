/*
 * Exercises the referee line protocol on TCP port 12345 of the running program. Each request is
 * one line of "|"-separated fields, and each answer is read back up to its newline. The register
 * helper forces the REGISTRATION status around a registration line and then resets the status. The
 * login helper registers a referee, logs it in and returns the session id that the later SCORE and
 * PING lines carry. The last test builds a NioServer of its own by reflection and checks that a
 * large answer arrives whole.
 */
package org.welrivel.score.server.session.tcp.server.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.session.EventType;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.tcp.server.MessageHandler;
import org.welrivel.score.server.session.tcp.server.NioServer;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.scoringserver.Screens;
import org.welrivel.scoringserver.controls.WinnerPanel;
import org.welrivel.scoringserver.menu.items.RefereesItem;
import org.welrivel.scoringserver.refereetable.RefereePanel;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;

public class RefereeCommandsTest {

	/** with the Referees screen open two handsets register; outside it they are refused */
	@Test(timeout = 20000)
	public void registrationOnTheRefereesScreen() throws Exception {
		final ScoreDisplayUI ui = RunningProgram.start();
		RunningProgram.reset();
		RefereeRegistry registry = RefereeRegistry.getInstance();
		try {
			// Before the Referees screen is opened, the same registration line is refused.
			assertEquals("1|SERVER_NOT_IN_REGISTRATION_MODE", send(registration("j2a")));
			Screens.open(ui.getFrame(), RefereesItem.class, RefereePanel.class);
			String a = send(registration("j2a"));
			String b = send(registration("j2b"));
			// The answer carries the label the registry gave the new referee.
			assertEquals("1|NEW_USER_CREATED|" + registry.getReferee("j2a").label + "|true", a);
			assertEquals("1|NEW_USER_CREATED|" + registry.getReferee("j2b").label + "|true", b);
			// The two handsets get different indexes, each below the registry size.
			assertNotEquals(registry.getReferee("j2a").index, registry.getReferee("j2b").index);
			assertTrue(registry.getReferee("j2b").index < registry.size());
			// The new referee is also saved to the config store.
			assertTrue(ConfigStore.instance.loadReferees().containsKey("j2b"));
			// An empty task run with invokeAndWait returns only after the event-thread work queued
			// before it has run, so the table is read after it has been updated.
			SwingUtilities.invokeAndWait(() -> { });
			JTable table = ScreenParts.find(ui.getFrame(), JTable.class).get(0);
			boolean shown = false;
			for (int r = 0; r < table.getRowCount(); r++) {
				// Column 6 of the table model holds the referee's name.
				shown |= "j2b".equals(table.getModel().getValueAt(r, 6));
			}
			assertTrue(shown);
		} finally {
			// The screen is closed first, then the referees are removed and the program is reset,
			// so later tests start from a clean state.
			Screens.exit(ui.getFrame().getContentPane());
			registry.removeReferee("j2a");
			registry.removeReferee("j2b");
			RunningProgram.reset();
		}
	}

	/** a registered referee logs in with its licence, or is told what is wrong */
	@Test(timeout = 10000)
	public void loginAnswersASession() throws Exception {
		RunningProgram.start();
		try {
			register("j3");
			// The session id is 36 hex digits and dashes.
			assertTrue(send("LOGIN|j3|lic-j3").matches("AUTHENTICATED_USER\\|[-0-9a-f]{36}"));
			// A known name with a different licence is refused.
			assertEquals("1|MOBILE_CLIENT_LICENSE_ALREADY_IN_USE|false", send("LOGIN|j3|other"));
		} finally {
			RefereeRegistry.getInstance().removeReferee("j3");
		}
	}

	/** ping of a live session and of none, and a line that is no command */
	@Test(timeout = 10000)
	public void pingAndUnknownCommand() throws Exception {
		RunningProgram.start();
		try {
			String session = login("j4");
			// "0" answers a live session, "4" a session that does not exist, and "-1" a first
			// field that is not a command.
			assertEquals("0", send("PING|" + session));
			assertEquals("4", send("PING|no-session"));
			assertEquals("-1", send("HELLO|" + session));
		} finally {
			RefereeRegistry.getInstance().removeReferee("j4");
		}
	}

	/** unknown and disabled referees, on one connection as a handset keeps it: each answer is one line */
	@Test(timeout = 10000)
	public void unknownAndDisabledReferees() throws Exception {
		RunningProgram.start();
		String session = login("jd");
		RefereeRegistry.getInstance().getReferee("jd").enabled = false;
		// All four requests share one connection. Each answer ends at its newline, so the next
		// read starts at the next answer.
		try (Socket s = new Socket("127.0.0.1", 12345)) {
			assertEquals("USER_NOT_FOUND|false", send(s, "LOGIN|nobody|x"));
			assertEquals("1|EXISTING_DISABLED_USER|false", send(s, "LOGIN|jd|lic-jd"));
			// A disabled referee's score answers "7". An unknown referee answers "4" even with a
			// valid session.
			assertEquals("7", send(s, "SCORE|1|jd|EVENT_TYPE_1|" + session));
			assertEquals("4", send(s, "SCORE|1|nobody|EVENT_TYPE_1|" + session));
		} finally {
			RefereeRegistry.getInstance().removeReferee("jd");
		}
	}

	/** two referees' same signal within the window scores, one alone does not; a break answers 1 */
	@Test(timeout = 20000)
	public void refereesScoreDuringARound() throws Exception {
		ScoreDisplayUI ui = RunningProgram.start();
		GameSessionController game = ui.getScoreServer();
		try {
			String a = login("j5a");
			String b = login("j5b");
			GameSettings settings = game.getGameSettings();
			// Two referees are needed within 300 ms, rounds last 2 s and there are 3 of them, so a
			// break follows the first round.
			settings.setMinNumberOfReferees(2);
			settings.maxScoreSyncTime = 300;
			settings.setRoundLength(2);
			settings.roundsNumber = 3;
			// The reset runs on the event thread so that the new settings take effect before the
			// round starts.
			SwingUtilities.invokeAndWait(game::resetAll);
			Thread.sleep(600); // the reset's last clock tick passes
			// This starts the first round.
			SwingUtilities.invokeAndWait(game::endSuddenDeathPause);
			assertEquals("0", send("SCORE|1|j5a|EVENT_TYPE_1|" + a));
			assertEquals("0", send("SCORE|1|j5b|EVENT_TYPE_1|" + b));
			// Player 2's signal comes from one referee only, below the minimum of 2, so player 2
			// stays at 0.
			assertEquals("0", send("SCORE|2|j5a|EVENT_TYPE_1|" + a));
			// The wait is longer than the 300 ms sync time, so matching has finished before the
			// scores are read.
			Thread.sleep(800);
			int points = settings.eventPoints.get(EventType.EVENT_TYPE_1);
			assertEquals(points, game.getGameState().getScore(1));
			assertEquals(0, game.getGameState().getScore(2));
			for (WinnerPanel p : ScreenParts.find(ui.getFrame(), WinnerPanel.class)) {
				// The blue panel shows player 1's points as two digits (3 points gives "03"), and
				// the other panel shows "00".
				assertEquals(String.format("%02d", Color.BLUE.equals(p.getBackground()) ? points : 0), p.scoreLabel.digits);
			}
			// Polls until the 2 s round is over.
			while (ServerStatus.isStarted()) {
				Thread.sleep(100);
			}
			assertTrue(ServerStatus.isBrake());
			// A score sent during the break answers "1".
			assertEquals("1", send("SCORE|1|j5a|EVENT_TYPE_1|" + a));
			Thread.sleep(500); // the clock's thread shows the break
		} finally {
			RefereeRegistry.getInstance().removeReferee("j5a");
			RefereeRegistry.getInstance().removeReferee("j5b");
			// resetAll on the event thread restores the game after the settings changed above.
			SwingUtilities.invokeAndWait(game::resetAll);
		}
	}

	private static String registration(String name) {
		// The licence is "lic-" followed by the name, which is what login sends.
		return "REGISTRATION|x|" + name + "|SnVkZ2U=|1|0|FULL|lic-" + name + "|3";
	}

	private static void register(String name) throws Exception {
		// Forcing REGISTRATION lets a handset register without opening the Referees screen. The
		// finally block sets READY again even if the send fails.
		ServerStatus.setStatus(ServerStatus.REGISTRATION);
		try {
			send(registration(name));
		} finally {
			ServerStatus.reset();
		}
	}

	private static String login(String name) throws Exception {
		register(name);
		// The session id is field 1 of the "AUTHENTICATED_USER|id" answer.
		return send("LOGIN|" + name + "|lic-" + name).split("\\|")[1];
	}

	private static String send(String line) throws Exception {
		// Opens one connection per request and closes it after the answer.
		try (Socket s = new Socket("127.0.0.1", 12345)) {
			return send(s, line);
		}
	}

	private static String send(Socket s, String line) throws Exception {
		// The writer flushes on println, so the line goes out at once. It is not closed, because
		// closing it would close the socket's stream before the answer is read.
		new PrintWriter(s.getOutputStream(), true).println(line);
		StringBuilder answer = new StringBuilder();
		// Reads byte by byte until a newline or the end of the stream. Each byte becomes one char,
		// and trim drops a trailing carriage return.
		for (int c; (c = s.getInputStream().read()) >= 0 && c != '\n'; ) {
			answer.append((char) c);
		}
		return answer.toString().trim();
	}

	/** an answer longer than the socket takes at once arrives whole */
	@Test(timeout = 10000)
	public void aLongAnswerArrivesWhole() throws Exception {
		// 32 << 20 is 33,554,432 bytes, far more than one write on the socket takes, so the server
		// must finish the write in several parts.
		final byte[] answer = new byte[32 << 20];
		// The constructor is not public, so it is made accessible by reflection.
		Constructor<NioServer> c = NioServer.class.getDeclaredConstructor(InetAddress.class, int.class, MessageHandler.class);
		c.setAccessible(true);
		// Any data that arrives is answered with the whole array. The run and shutdown methods do
		// nothing here.
		new Thread(c.newInstance(InetAddress.getLoopbackAddress(), 12346, new MessageHandler() {
			public void run() { }
			public void shutdown() { }
			public void onMessage(NioServer server, SocketChannel channel, byte[] data, int count) {
				server.enqueueWrite(channel, answer, 0);
			}
		})).start();
		try (Socket s = new Socket("127.0.0.1", 12346)) {
			// With a 3 s read timeout, a stalled write fails the read instead of hanging until the
			// test's own timeout.
			s.setSoTimeout(3000);
			// One byte is enough to trigger onMessage.
			s.getOutputStream().write('x');
			// readFully throws if the stream ends early, so the test passes only if every byte
			// arrived.
			new DataInputStream(s.getInputStream()).readFully(new byte[answer.length]);
		}
	}
}
