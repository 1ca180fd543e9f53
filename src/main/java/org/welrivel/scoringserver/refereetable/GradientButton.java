/*
 * Paints a button face as a rounded rectangle with a vertical gradient, from dark grey at the top
 * to pale cyan at the bottom, and then lets JButton draw the text and icon over it.
 */
package org.welrivel.scoringserver.refereetable;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

final class GradientButton extends JButton
{

    private Color startColor = Color.decode("#242424");
    private Color endColor = Color.decode("#AAFFFF");

    /**
     * The editor argument is accepted but not stored.
     */
    GradientButton(DeleteButtonEditor deleteButtonEditor)
    {
        super();
    }

    @Override
    public final void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING ,
            RenderingHints.VALUE_ANTIALIAS_ON );
        int width  = getWidth();
        int height = getHeight();
        g2d.setPaint( new GradientPaint( 0.0f, 0.0f, startColor, 0.0f, height, endColor ) );
        // Inset 2 px on each side with 30 px corner arcs. super.paintComponent must come after the
        // fill so the label and icon are drawn on top of the gradient.
        g2d.fillRoundRect( 2, 2, width-4, height-4, 30, 30 );
        super.paintComponent( g );
    } 
}
