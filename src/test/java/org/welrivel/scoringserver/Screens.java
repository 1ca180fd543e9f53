package org.welrivel.scoringserver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** drives the program's screens as its user would: menu items, exit buttons, option panes. */
public final class Screens {

	/** the components of a type inside a container, in layout order */
	public static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/** clicks the menu item of a type in the window's menu bar and returns the screen it shows */
	public static <T> T open(JFrame frame, Class<?> item, Class<T> screen) throws Exception {
		final AbstractButton button = (AbstractButton) find(frame.getJMenuBar(), item).get(0);
		onEdt(() -> button.doClick());
		return find(frame.getContentPane(), screen).get(0);
	}

	/** clicks a component (its mouse listeners: the program's click listeners) */
	public static void click(Component c) {
		for (MouseListener l : c.getMouseListeners()) {
			l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		}
	}

	/** clicks the screen's exit button ("Close"), back to the scoring window */
	public static void exit(Container screen) throws Exception {
		for (AbstractButton b : find(screen, AbstractButton.class)) {
			if ("Close".equals(b.getText())) {
				onEdt(() -> click(b));
			}
		}
	}

	/** answers the next option pane that shows with the value; hands back the message it showed */
	public static AtomicReference<Object> answer(final Object value) {
		final AtomicReference<Object> message = new AtomicReference<Object>();
		final Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			Window[] windows = Window.getWindows();
			for (int i = windows.length - 1; i >= 0; i--) {
				if (windows[i].isShowing() && windows[i] instanceof JDialog
						&& !find(((JDialog) windows[i]).getContentPane(), JOptionPane.class).isEmpty()) {
					JOptionPane pane = find(((JDialog) windows[i]).getContentPane(), JOptionPane.class).get(0);
					timer.stop();
					message.set(pane.getMessage());
					pane.setValue(value);
					return;
				}
			}
		});
		timer.start();
		return message;
	}

	/** runs on the event thread and waits */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
