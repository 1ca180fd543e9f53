/*
 * A BlinkingLabel that wraps every text passed to setText in HTML centre tags. The constructor
 * hands the text and the alternate text to BlinkingLabel and does not keep the panel.
 */
package org.welrivel.scoringserver.panels;

import org.welrivel.tkd.score.server.ui.swing.BlinkingLabel;

final class CenteredHtmlScoreLabel extends BlinkingLabel {

	CenteredHtmlScoreLabel(ScorePanel scorePanel, String text,
			String alternateText) {
		super(text, alternateText);
	}

	@Override
	public final void setText(String text) {
		super.setText("<html><center>" + text + "</center></html>");
	}

}
