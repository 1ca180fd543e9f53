/*
 * Opens the referees screen from the menu and registers a referee with a one-line pipe-separated
 * message on TCP port 12345. It then works the referee's row through the table model. Unticking
 * column 3 must disable the referee in the registry and in the saved referee file, and must show a
 * message. Clicking the button editor in column 5, with the confirmation answered OK, must delete
 * the referee from both places and drop its row. Closing the screen must bring back the scoring
 * display and the STARTED status.
 */
package org.welrivel.scoringserver.refereetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;
import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.config.ConfigStore;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.scoringserver.Screens;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;
import org.welrivel.scoringserver.menu.items.RefereesItem;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public class RefereePanelTest {

	/** menu Referees lists a registered referee; its check box disables it (saved, said), its button deletes it after a confirmation; Close returns */
	@Test(timeout = 30000)
	public void refereesScreenEnablesDeletesAndCloses() throws Exception {
		final ScoreDisplayUI ui = RunningProgram.start();
		RunningProgram.reset();
		// Removes any t11 left from an earlier run, so the registration below answers
		// NEW_USER_CREATED.
		RefereeRegistry.getInstance().removeReferee("t11");
		final RefereePanel panel = Screens.open(ui.getFrame(), RefereesItem.class, RefereePanel.class);
		// While the screen is open the server is expected to be in registration mode, so it
		// accepts the registration message.
		assertEquals(ServerStatus.REGISTRATION, ServerStatus.getStatus());
		try (Socket s = new Socket("127.0.0.1", 12345)) {
			// The caption is sent Base64-encoded; the table is expected to show it decoded as
			// "Judge T".
			String caption = Base64.getEncoder().encodeToString("Judge T".getBytes());
			new PrintWriter(s.getOutputStream(), true).println("REGISTRATION|x|t11|" + caption + "|2|1|FULL|LIC-11|1");
			assertTrue(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().startsWith("1|NEW_USER_CREATED|"));
		}
		// An empty task on the event thread returns only after the events queued before it have
		// run, which lets the table catch up with the registration.
		ScreenParts.onScreen(() -> { });
		final int row = row(panel, "t11");
		assertEquals("Judge T", panel.refereeTableModel.getValueAt(row, 0));

		AtomicReference<Object> said = Screens.answer(JOptionPane.OK_OPTION);
		ScreenParts.onScreen(() -> { panel.refereeTableModel.setValueAt(Boolean.FALSE, row, 3); });
		assertEquals("Referee Judge T is disabled.", said.get());
		assertFalse(RefereeRegistry.getInstance().getReferee("t11").enabled);
		assertFalse(ConfigStore.instance.loadReferees().getReferee("t11").enabled);

		// The confirmation is answered with an Integer OK, the type a confirm dialog returns,
		// where the earlier message was answered with a plain int.
		said = Screens.answer(Integer.valueOf(JOptionPane.OK_OPTION));
		final JTable table = ScreenParts.find(panel, JTable.class).get(0);
		// Starts editing the button column and clicks its editor component, as a mouse click on
		// the row's button would.
		ScreenParts.onScreen(() -> { table.editCellAt(row, 5); ((JButton) table.getEditorComponent()).doClick(); });
		assertEquals("Delete referee Judge T?", said.get());
		assertNull(RefereeRegistry.getInstance().getReferee("t11"));
		assertNull(ConfigStore.instance.loadReferees().getReferee("t11"));
		assertEquals(-1, row(panel, "t11"));

		Screens.exit(panel);
		assertEquals(ui, ui.getFrame().getContentPane().getComponent(0));
		assertEquals(ServerStatus.STARTED, ServerStatus.getStatus());
		RunningProgram.reset();
	}

	/**
	 * Scans column 6, which holds the referee id, row by row; it returns -1 when no row matches,
	 * and the deletion check relies on that.
	 */
	private static int row(RefereePanel panel, String id) {
		for (int i = 0; i < panel.refereeTableModel.getRowCount(); i++) {
			if (id.equals(panel.refereeTableModel.getValueAt(i, 6))) {
				return i;
			}
		}
		return -1;
	}
}
