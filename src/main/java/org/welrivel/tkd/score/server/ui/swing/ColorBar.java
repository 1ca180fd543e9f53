/*
 * Builds a horizontal strip of eight numbered cells sized to the given dimension, each a darker
 * shade of the bar colour framed by a 4-pixel border in the bar colour itself.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ColorBar extends JPanel {

    JPanel[] panels = new JPanel[8];
    private final Color color;

    public ColorBar(Color color, Dimension dimension) {
        setBackground(color);
        setMinimumSize(dimension);
        setPreferredSize(dimension);

        this.color = color;
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // The loop counts 1 to 8 so that each label shows the human number, while the array slot
        // is i - 1.
        for (int i = 1; i <= 8; i++) {
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

            panel.setBackground(this.color.darker());
            panel.setBorder(BorderFactory.createLineBorder(this.color, 4));

            JLabel label = new JLabel(i + "");
            label.setForeground(Color.black);
            
            // The font scales with screen width: on a 1920-pixel-wide screen, 1920 / 58 gives 33
            // points.
            label.setFont(new Font("Serif", Font.PLAIN, screenSize.width / 58));
            panel.add(label);

            panels[i - 1] = panel;
            this.add(panels[i - 1]);
        }
    }

}
