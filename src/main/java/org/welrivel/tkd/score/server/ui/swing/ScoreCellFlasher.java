/*
 * Highlights one panel of a ColorBar for 700 ms, yellow for even indexes and white for odd ones,
 * then sets it to a darker shade of the base color. The sleep blocks whichever thread runs it.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;

public final class ScoreCellFlasher implements Runnable {

    public ScoreCellFlasher(ColorBar owner, Color baseColor, int index) {
        this.owner = owner;
        this.baseColor = baseColor;
        this.index = index;
    }

    @Override
	public final void run() {
        // Indexes 8 and above are ignored; for example, index 3 flashes white.
        if (index < 8) {
            owner.panels[index].setBackground(index % 2 == 0 ? Color.yellow : Color.white);

            try {
                Thread.sleep(700L);
            } catch (InterruptedException e) {
                // An interrupt only cuts the highlight short, because the panel is still set to
                // the dark color.
                e.printStackTrace();
            }

            owner.panels[index].setBackground(baseColor.darker());
        }
    }

    private ColorBar owner;
    private final Color baseColor;
    private final int index;
}
