/*
 * Holds one mutable static flag, redOnLeft, which starts as true.
 */
package org.welrivel.scoringserver.panels;

public final class Settings {
	public static boolean redOnLeft = true;
}
