package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

final class TooltipPanel extends JPanel {

	TooltipPanel(ScoreDisplayUI scoredisplayui) {
		super();
    }

    @Override
    public final Point getToolTipLocation(MouseEvent mouseevent) {
        Point point;
        return new Point(-(point = getLocationOnScreen()).x + 100, -point.y + 100);
    }
}
