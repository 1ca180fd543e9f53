/*
 * Wraps every text set on the label in HTML centre tags, so it renders centred.
 */
package org.welrivel.scoringserver.panels;

import javax.swing.JLabel;

final class CenteredHtmlLabel extends JLabel {

	CenteredHtmlLabel(ScorePanel scorePanel) {
	}

	@Override
	public final void setText(String text) {
		super.setText("<html><center>" + text + "</center></html>");
	}

}
