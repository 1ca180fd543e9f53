/*
 * A transparent, white, top-aligned label that keeps the last text it was given that parses as an
 * integer. It owns a 300 ms Swing timer whose listener alternates the text between the header
 * passed in and that stored number. The timer is built here but not started, and the listener
 * reads blinkEnabled on every tick.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

public class BlinkingLabel extends JLabel {

    public BlinkingLabel(String s, String header) {
        super(s, JLabel.CENTER);
        setOpaque(false);
        setVerticalTextPosition(JLabel.TOP);
        setVerticalAlignment(JLabel.TOP);
        setForeground(Color.white);
        setIcon(new ImageIcon());
        alternateText = header;
        blinkTimer = new Timer(300, new BlinkingLabelListener(this, this));
        // With no initial delay, the header appears as soon as the timer is started rather than
        // 300 ms later.
        blinkTimer.setInitialDelay(0);
    }

    @Override
    public void setText(String text) {
    	try{
    		// The value is kept only if it parses, so "12" or "-3" is stored while "12a", "" and
    		// null are not.
    		Integer.parseInt(text);
    		lastNumber = text;
    	}
    	catch(NumberFormatException e) {
    		// not a number: keep the last numeric text
    	}
        // Null is shown as empty text.
        super.setText(text != null ? text : "");
    }

    @Override
	public void paint(Graphics g) {
        super.paint(g);
    }

	public boolean blinkEnabled = true;
	final String alternateText;
	public Timer blinkTimer;
	String lastNumber;
}
