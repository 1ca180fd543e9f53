package org.welrivel.scoringserver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.welrivel.tkd.score.server.ui.swing.ScreenParts;

/** drives the program's screens as its user would: menu items, exit buttons, option panes. */
public final class Screens {

	/** clicks the menu item of a type in the window's menu bar and returns the screen it shows */
	public static <T> T open(JFrame frame, Class<?> item, Class<T> screen) throws Exception {
		// Takes the first button of the item's type in the menu bar.
		final AbstractButton button = (AbstractButton) ScreenParts.find(frame.getJMenuBar(), item).get(0);
		ScreenParts.onScreen(() -> button.doClick());
		// The screen is looked up in the content pane after the click has shown it.
		return ScreenParts.find(frame.getContentPane(), screen).get(0);
	}

	/** clicks a component (its mouse listeners: the program's click listeners) */
	public static void click(Component c) {
		for (MouseListener l : c.getMouseListeners()) {
			// Calls the mouse listeners directly, on the calling thread, without the event queue;
			// action listeners are not called.
			l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		}
	}

	/** clicks the screen's exit button ("Close"), back to the scoring window */
	public static void exit(Container screen) throws Exception {
		for (AbstractButton b : ScreenParts.find(screen, AbstractButton.class)) {
			// Only a button with exactly the text "Close" is clicked.
			if ("Close".equals(b.getText())) {
				ScreenParts.onScreen(() -> click(b));
			}
		}
	}

	/** answers the next option pane that shows with the value; hands back the message it showed */
	public static AtomicReference<Object> answer(final Object value) {
		final AtomicReference<Object> message = new AtomicReference<Object>();
		// Polls every 100 ms on the Swing thread, since a modal pane blocks the code that shows
		// it.
		final Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			Window[] windows = Window.getWindows();
			for (int i = windows.length - 1; i >= 0; i--) {
				if (windows[i].isShowing() && windows[i] instanceof JDialog
						&& !ScreenParts.find(((JDialog) windows[i]).getContentPane(), JOptionPane.class).isEmpty()) {
					JOptionPane pane = ScreenParts.find(((JDialog) windows[i]).getContentPane(), JOptionPane.class).get(0);
					// Stopped first, so only one pane is answered.
					timer.stop();
					message.set(pane.getMessage());
					// A dialog made by JOptionPane closes once its value is set.
					pane.setValue(value);
					return;
				}
			}
		});
		timer.start();
		// Holds null until a pane has been answered.
		return message;
	}
}
