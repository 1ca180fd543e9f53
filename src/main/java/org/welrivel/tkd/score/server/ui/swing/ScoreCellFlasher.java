package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;

public final class ScoreCellFlasher implements Runnable {

    public ScoreCellFlasher(ColorBar colorbar, Color baseColor, int index) {
        owner = colorbar;
        this.baseColor = baseColor;
        this.index = index;
    }

    @Override
	public final void run() {
        if (index < 8) {
            ColorBar colorbar;
            (colorbar = owner).panels[index].setBackground(index % 2 == 0 ? Color.yellow : Color.white);

            try {
                Thread.sleep(700L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }

            ColorBar colorbar1;
            (colorbar1 = owner).panels[index].setBackground(baseColor.darker());
        }
    }

    private ColorBar owner;
    private final Color baseColor;
    private final int index;
}
