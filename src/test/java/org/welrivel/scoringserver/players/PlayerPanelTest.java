package org.welrivel.scoringserver.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.welrivel.scoringserver.Screens;
import org.welrivel.tkd.score.server.ui.swing.ScreenParts;
import org.welrivel.scoringserver.players.referees.GameTableModel;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;
import org.welrivel.tkd.score.server.ui.swing.ScoreDisplayUI;

public class PlayerPanelTest {

	/** a click on a player's name opens the players dialog: add a player, name it, put it on blue; after the game its list shows the result; a game is deleted after confirmation; saved */
	@Test(timeout = 30000)
	public void playersDialogAddsPlacesAndListsGames() throws Exception {
		final ScoreDisplayUI ui = RunningProgram.start();
		RunningProgram.reset();
		// The panel is found inside the single PlayerDialog even before that dialog is shown.
		final PlayerPanel panel = ScreenParts.find(PlayerDialog.instance.getContentPane(), PlayerPanel.class).get(0);
		SwingUtilities.invokeLater(() -> Screens.click(panel.teams[0]));
		// This polls with no limit of its own; only the test timeout ends it.
		while (!PlayerDialog.instance.isShowing()) {
			Thread.sleep(50);
		}
		try {
			for (final AbstractButton b : ScreenParts.find(panel, AbstractButton.class)) {
				if (b.getText().contains("Add Player")) {
					ScreenParts.onScreen(() -> b.doClick());
				}
			}
			// The added player is the last row of the model.
			final int row = panel.model.getRowCount() - 1;
			final Player player = panel.model.getPlayer(row);
			ScreenParts.onScreen(() -> {
				// Columns 0, 1 and 2 are first name, last name and division, as the asserts below
				// show.
				panel.model.setValueAt("Tess", row, 0);
				panel.model.setValueAt("Park", row, 1);
				panel.model.setValueAt("U21", row, 2);
				// Blue (2) puts the player on teams[0], whose text becomes "first last".
				pick(panel, row, 2);
			});
			assertEquals("Tess Park", panel.teams[0].getText());
			// saved() reads a fresh PlayerStore, not the shared one, so this checks what was
			// stored.
			assertEquals("U21", saved(player).getDivision());

			ui.getScoreServer().endPause();
			// Side 1 wins, and the player placed on blue is expected to be listed with the win
			// ("YES" in column 6).
			ui.getScoreServer().declareWinner(1);
			// The game reaches the store later, so this waits up to 50 × 100 ms = 5 s. The loop
			// does not fail by itself; the asserts below do.
			for (int i = 0; i < 50 && (saved(player).games.isEmpty() || ((Game) saved(player).games.get(0)).points <= 0); i++) {
				Thread.sleep(100);
			}
			// Selecting the player's row fills the games panel with that player's games.
			ScreenParts.onScreen(() -> panel.table.setRowSelectionInterval(row, row));
			GameTableModel games = panel.gamesPanel.model;
			assertEquals(1, games.getRowCount());
			assertEquals("Tess Park", games.getValueAt(0, 0));
			assertEquals("YES", games.getValueAt(0, 6));
			assertTrue(games.getGameAt(0).isPlayerOnSide(player));
			assertEquals(1, saved(player).games.size());

			AtomicReference<Object> said = Screens.answer(Integer.valueOf(JOptionPane.OK_OPTION));
			final JTable table = ScreenParts.find(panel.gamesPanel, JTable.class).get(0);
			// Column 8 edits with a button; editCellAt makes it the editor so it can be clicked as
			// a user would.
			ScreenParts.onScreen(() -> { table.editCellAt(0, 8); ((JButton) table.getEditorComponent()).doClick(); });
			assertTrue(said.get().toString().startsWith("Delete the game Tess Park - "));
			assertEquals(0, games.getRowCount());
			assertEquals(0, saved(player).games.size());
		} finally {
			// The colour is cleared first so the side gets its default player back. Then the added
			// player is removed and the store saved, so the player does not stay in players.ser.
			// This relies on that player still being the last row.
			ScreenParts.onScreen(() -> {
				pick(panel, panel.model.getRowCount() - 1, 0);
				PlayerDialog.instance.setVisible(false);
				PlayerStore.getInstance().getPlayers().remove(panel.model.getRowCount() - 1);
				PlayerStore.getInstance().save();
				panel.model.fireTableDataChanged();
			});
		}
		RunningProgram.reset();
	}

	/** a colour puts the player on that side in place of the one there; no colour gives the side back to its default player */
	@Test(timeout = 30000)
	public void colourPutsThePlayerOnThatSide() throws Exception {
		RunningProgram.reset();
		final PlayerPanel panel = ScreenParts.find(PlayerDialog.instance.getContentPane(), PlayerPanel.class).get(0);
		final Player a = new NamedPlayer("Ann", "Blue");
		final Player b = new NamedPlayer("Bo", "Red");
		ScreenParts.onScreen(() -> {
			int ra = panel.model.getRowCount();
			PlayerStore.getInstance().getPlayers().add(a);
			PlayerStore.getInstance().getPlayers().add(b);
			panel.model.fireTableDataChanged();
			pick(panel, ra, 2);
			pick(panel, ra + 1, 2);
			// Giving blue to b takes the side away from a.
			assertNull(a.display);
			assertSame(b.display, panel.teams[0]);
			pick(panel, ra, 1);
			// Red is the side held as player2 of teams[1].
			assertSame(a, panel.teams[1].scoreData.player2);
			pick(panel, ra + 1, 0);
			// Clearing b's colour gives blue back to its default player.
			assertEquals("Blue Player", panel.teams[0].getText());
			pick(panel, ra, 0);
			PlayerStore.getInstance().getPlayers().remove(a);
			PlayerStore.getInstance().getPlayers().remove(b);
			panel.model.fireTableDataChanged();
		});
	}

	/** in a sorted table the colour goes to the player of the selected row, and that row stays selected */
	@Test(timeout = 30000)
	public void colourGoesToTheSelectedRowOfASortedTable() throws Exception {
		RunningProgram.reset();
		final PlayerPanel panel = ScreenParts.find(PlayerDialog.instance.getContentPane(), PlayerPanel.class).get(0);
		final Player zed = new NamedPlayer("Zzz", "Last");
		ScreenParts.onScreen(() -> {
			PlayerStore.getInstance().getPlayers().add(zed);
			panel.model.fireTableDataChanged();
			// Sorting column 0 in descending order is expected to bring "Zzz" to view row 0; pick
			// works with view rows, not model rows.
			panel.table.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.DESCENDING)));
			try {
				pick(panel, 0, 2);
				assertSame(panel.teams[0], zed.display);
				assertEquals(0, panel.table.getSelectedRow());
			} finally {
				pick(panel, 0, 0);
				// null removes the sort, so later tests see rows in model order again.
				panel.table.getRowSorter().setSortKeys(null);
				PlayerStore.getInstance().getPlayers().remove(zed);
				panel.model.fireTableDataChanged();
			}
		});
		RunningProgram.reset();
	}

	/** a players.ser that cannot be read is kept aside, not saved over with an empty list */
	@Test(timeout = 10000)
	public void aDamagedPlayersFileIsKept() throws Exception {
		Path file = Paths.get("players.ser");
		Path aside = Paths.get("players.ser.damaged");
		// The old bytes are kept to write back; null means there was no file, which is then
		// deleted again at the end.
		byte[] stored = Files.exists(file) ? Files.readAllBytes(file) : null;
		try {
			// These bytes are not a Java serialization stream, so the store cannot read them.
			Files.write(file, "damaged".getBytes());
			new PlayerStore().save();
			assertEquals("damaged", new String(Files.readAllBytes(aside)));
		} finally {
			Files.deleteIfExists(aside);
			if (stored != null) {
				Files.write(file, stored);
			} else {
				Files.delete(file);
			}
		}
	}

	/** picks the colour (0 none, 1 red, 2 blue) of a row, as the colour cell's combo box does */
	private static void pick(PlayerPanel panel, int row, int colour) {
		// The row is selected first because the combo's change goes to the selected row, which is
		// a view index.
		panel.table.setRowSelectionInterval(row, row);
		JComboBox combo = (JComboBox) ((DefaultCellEditor) panel.table.getColumnModel().getColumn(3).getCellEditor()).getComponent();
		combo.setSelectedIndex(colour);
	}

	private static Player saved(Player p) {
		// The lookup is by id, against a fresh store each call; the result is null if the player
		// was not stored.
		for (Object o : new PlayerStore().getPlayers()) {
			if (((Player) o).getId().equals(p.getId())) {
				return (Player) o;
			}
		}
		return null;
	}
}
