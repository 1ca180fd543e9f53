package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** for the screen tests: the parts the window builds, in layout order; the event thread; waiting */
public final class ScreenParts {

	/**
	 * The search is depth-first, each part before its children, in getComponents order; the get(n)
	 * indexes in the tests depend on this order. The root itself is never included, and parts
	 * inside a match are searched too.
	 */
	public static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * invokeAndWait throws an Error if called on the event thread. An exception thrown inside r
	 * arrives wrapped in an InvocationTargetException.
	 */
	public static void onScreen(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * The condition is checked at least once, then every 20 ms. The result is the last check, so
	 * the wait can succeed on its final check.
	 */
	public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		boolean met;
		while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return met;
	}

	/** closes an open message dialog; true if there was one */
	public static boolean closeDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isVisible()) {
				// The dispose is only queued, so the dialog may still show when true is returned;
				// the first visible JDialog of any kind is taken.
				SwingUtilities.invokeLater(w::dispose);
				return true;
			}
		}
		return false;
	}
}
