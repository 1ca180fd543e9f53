/*
 * Timer callback for PlayerLabel. While the label is active, each tick swaps its text between the
 * owner's teamName and currentText. Once inactive, it restores the foreground color read at
 * construction and then stays idle.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextBlinkListener implements ActionListener {

    public TextBlinkListener(PlayerLabel owner, PlayerLabel label) {
        this.owner = owner;
        // Starting true makes the first tick show teamName.
        showingAlternate = true;
        this.label = label;
        originalColor = label.getForeground();
    }
    
    @Override
	public final void actionPerformed(ActionEvent event) {
        if (label.active) {
            if (showingAlternate) {
                label.setText(owner.teamName);
            } else if (owner.currentText != null) {
                label.setText(owner.currentText);
            }
            showingAlternate = !showingAlternate;
        } else if (showingAlternate) {
            label.setForeground(originalColor);
            showingAlternate = false;
        }
    }

    private PlayerLabel owner;
    private boolean showingAlternate;
    private PlayerLabel label;
    private Color originalColor;
}
