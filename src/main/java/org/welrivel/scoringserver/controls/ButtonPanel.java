/*
 * Builds a two-row control block: a row with minus and plus buttons sits above a centred caption
 * label. The buttons come from the owning ScorePanel's createButton. They are kept in protected
 * fields so that subclasses can attach their own mouse listeners that change the session.
 */
package org.welrivel.scoringserver.controls;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels2.ScorePanel;

public class ButtonPanel extends JPanel {
	protected final JButton plusButton;
	protected final JButton minusButton;

	public ButtonPanel(ScorePanel scoreFrame, String title, GameSessionController session) {
		super(new GridLayout(2, 1));

		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

		setBackground(Color.decode("#90A2B6"));
		setBackground(Color.gray);

		JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
		buttonPanel.setOpaque(false);

		this.plusButton = scoreFrame.createButton("+",session);
		this.minusButton = scoreFrame.createButton("-",session);

		setOpaque(true);

		// Minus is added first, so it sits on the left of the one-by-two grid and plus sits on the
		// right.
		buttonPanel.add(minusButton);
		buttonPanel.add(plusButton);

		StyledLabel label = new StyledLabel(scoreFrame, title);
		label.setHorizontalAlignment(JLabel.CENTER);

		add(buttonPanel);
		add(label);

	}

	@Override
	public Point getToolTipLocation(MouseEvent event) {
		Point location = getLocationOnScreen();
		return new Point(-location.x + 100, -location.y + 100);
	}

}
