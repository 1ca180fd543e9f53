/*
 * Label with white, bold, 20-point text in the label's default font family; being non-opaque, it
 * leaves its gray background unpainted.
 */
package org.welrivel.scoringserver.controls;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import org.welrivel.scoringserver.panels2.ScorePanel;

public final class StyledLabel extends JLabel {
	public StyledLabel(ScorePanel owner, String text) {
		super(text);
		setForeground(Color.white);
		setFont(new Font(getFont().getFamily(), Font.BOLD, 20));
		setOpaque(false);
		setBackground(Color.GRAY.brighter());
	}
}
