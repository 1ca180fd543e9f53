/*
 * Timer callback for BlinkingLabel. While blinking is enabled, each tick swaps the label between
 * the owner's alternate text and its last numeric text. Once blinking is disabled, it restores the
 * foreground color captured at construction.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlinkingLabelListener implements ActionListener {

    public BlinkingLabelListener(BlinkingLabel owner, BlinkingLabel label) {
        this.owner = owner;
        // Starting true makes the first tick show the alternate text.
        showingAlternate = true;
        this.label = label;
        originalColor = label.getForeground();
    }

    @Override
	public final void actionPerformed(ActionEvent event) {
        if (label.blinkEnabled) {
            if (showingAlternate) {
                label.setText(owner.alternateText);
            } else if (owner.lastNumber != null) {
                label.setText(owner.lastNumber);
            }
            showingAlternate = !showingAlternate;
        } else if (showingAlternate) {
            label.setForeground(originalColor);
            showingAlternate = false;
        }
    }

    private BlinkingLabel owner;
    private boolean showingAlternate;
    private BlinkingLabel label;
    private Color originalColor;
}
