package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextBlinkListener implements ActionListener {

    public TextBlinkListener(PlayerLabel playerlabel, PlayerLabel playerlabel1) {
        owner = playerlabel;
        showingAlternate = true;
        label = playerlabel1;
        originalColor = playerlabel1.getForeground();
    }
    
    @Override
	public final void actionPerformed(ActionEvent actionevent) {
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
