/*
 * Builds the warning control for one competitor from the inherited plus and minus buttons. The
 * plus button gets a DeductionClickListener and the minus button a WarningClickListener, both
 * bound to the same session and index.
 */
package org.welrivel.scoringserver.controls;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels2.ScorePanel;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class WarningButton extends ButtonPanel {

	final ScorePanel owner;

	public WarningButton(ScorePanel owner, GameSessionController session, int index) {
		super(owner, LocalizedMessages.localize("warnings_korean"), session);
		this.owner = owner;
		setToolTipText(LocalizedMessages.tooltipHtml("warnings_info"));
		plusButton.addMouseListener(new DeductionClickListener(this, owner, session, index));
		minusButton.addMouseListener(new WarningClickListener(this, owner, session, index));
	}

}
