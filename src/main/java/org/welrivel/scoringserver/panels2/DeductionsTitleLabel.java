/*
 * Title badge for a deduction counter; its tooltip opens at screen point (100,100) wherever the
 * badge sits.
 */
package org.welrivel.scoringserver.panels2;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class DeductionsTitleLabel extends JLabel {
	DeductionsTitleLabel(DeductionCounter counter) {
	}

	@Override
	public final Point getToolTipLocation(MouseEvent event) {
		Point location = getLocationOnScreen();
		return new Point(-location.x + 100, -location.y + 100);
	}

}
