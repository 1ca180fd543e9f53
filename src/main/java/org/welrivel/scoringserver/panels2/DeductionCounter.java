/*
 * Shows a competitor's deductions as a title badge followed by a row of yellow marks, with only
 * the newest mark showing the current number. setCount adds or removes marks by comparing the new
 * value with the stored count, and reset strips the row back to the badge alone.
 */
package org.welrivel.scoringserver.panels2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class DeductionCounter extends JPanel {
	private JLabel countLabel;
	private int count;
	private final int cellSize;
	private JLabel badge = new DeductionsTitleLabel(this);

	public DeductionCounter(int size, Color color, String title, int labelWidthFactor) {
		super(new FlowLayout(FlowLayout.LEFT));
		setBorder(new EtchedBorder());
		setBackground(color);
		setSize(size << 1, size << 1);
		setAlignmentX(0f);
		setAlignmentY(.5f);
		cellSize = size;
		badge.setFont(new Font("Serif", Font.PLAIN, size));
		badge.setOpaque(true);
		badge.setForeground(Color.white);
		badge.setBackground(color);
		badge.setText(title);

		badge.setToolTipText(LocalizedMessages.tooltipHtml("deductions_info"));
		// Badge width example: labelWidthFactor 3 and size 36 give 3 × 36 × 2 / 3 = 72 pixels, and
		// the height is 72.
		badge.setPreferredSize(new Dimension(((labelWidthFactor * size) << 1) / 3, size << 1));
		add(badge);
	}

	public final void setCount(int value) {
		try {
			// Going from 0 to 1 creates a mark reading "1"; going from 1 to 2 blanks that mark and
			// adds a second one reading "2".
			if (value > count) {
				if (countLabel != null)
					countLabel.setText(null);
				JLabel tmp = new CountMarkLabel(cellSize);
				tmp.setBackground(Color.yellow);
				tmp.setToolTipText(LocalizedMessages.tooltipHtml("deductions_info"));
				add(tmp);
				countLabel = tmp;
			} else if (value < count && value > 0) {
				// Once the newest mark is gone, the last remaining component becomes the labelled
				// one; with a value above zero that is the previous mark.
				remove(countLabel);
				countLabel = (JLabel)getComponent(getComponents().length - 1);
				countLabel.setBackground(Color.YELLOW);
			} else if(value < count && value == 0) {
				remove(countLabel);
			}
			count = value;
			if(countLabel != null) {
				countLabel.setText(String.valueOf(value));
			}
		} finally {
			// Relayout and repaint run even if a branch throws, so the panel reflects the
			// component list after any change.
			revalidate();
			repaint();
		}
	}

	public final void reset() {
		count = 0;
		removeAll();
		add(badge);
		revalidate();
		repaint();
	}
}
