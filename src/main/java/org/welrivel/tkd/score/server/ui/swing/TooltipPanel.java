/*
 * Positions tooltips at a fixed place on screen. The tooltip location is relative to the panel, so
 * subtracting the panel's screen origin and adding 100 puts the tip at screen point (100, 100).
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

final class TooltipPanel extends JPanel {

	TooltipPanel(ScoreDisplayUI ui) {
		super();
    }

    @Override
    public final Point getToolTipLocation(MouseEvent event) {
        Point point = getLocationOnScreen();
        return new Point(-point.x + 100, -point.y + 100);
    }
}
