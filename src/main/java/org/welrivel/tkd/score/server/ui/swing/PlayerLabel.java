/*
 * Shows a player's name above a large digit icon and keeps a two-way link between a Player and the
 * label through the player's display and playerIndex fields. setPlayer detaches the previous
 * player and claims the new one, and falls back to a default player named after the label colour.
 * The digit text is rendered into a TextImage that is reused on every setDigits call. A 300 ms
 * blink timer is prepared but not started, and a click opens the player dialog.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.lang.reflect.Field;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.apache.commons.lang.StringUtils;
import org.welrivel.scoringserver.players.Game;
import org.welrivel.scoringserver.players.NamedPlayer;
import org.welrivel.scoringserver.players.Player;

public final class PlayerLabel extends JLabel {
    final String teamName;
    private Player player;
    public Timer blinkTimer;
    public final Player defaultPlayer;
    public Game scoreData = null;
    public String currentText;
    public String digits;

    private final TextImage digitImage;
    private final int index;
    public boolean active = true;

    public PlayerLabel(int index, Color color, String teamName) {
        this.index = index;
        // The default player's first name is the capitalized name of the first public Color
        // constant whose RGB matches, or empty if none matches.
        defaultPlayer = new NamedPlayer(StringUtils.capitalize(colorName(color)), "Player");
        defaultPlayer.playerIndex = index;
        showText(defaultPlayer.getDisplayName());
        this.setHorizontalAlignment(CENTER);

        this.teamName = teamName;

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        this.setFont(new Font("Serif", Font.PLAIN, screenSize.height / 10));

        this.setIconTextGap(0);

        this.setBorder(BorderFactory.createEtchedBorder());
        this.setVerticalTextPosition(SwingConstants.TOP);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
        // The image must exist before setDigits, which renders into it, and before the
        // setForeground call below, which copies the colour into it.
        digitImage = new TextImage("0", screenSize.height / 2, color);
        setDigits("0");

        this.setForeground(Color.WHITE);

        this.setBackground(color);

        // The first blink tick fires at once when started, then every 300 ms; starting is left to
        // callers.
        blinkTimer = new Timer(300, new TextBlinkListener(this, this));
        blinkTimer.setInitialDelay(0);

        this.addMouseListener(new ClickToShowListener(this));

    }

    /**
     * When the new player is already shown on another label, that label is reset to its default
     * first, so a player appears on at most one label. Passing null shows the default player
     * without attaching it.
     */
    public final void setPlayer(Player playerData) {
        if (player != null) {
            player.games.remove(scoreData);
            player.display = null;
            player.playerIndex = -1;
        }

        if (playerData != null) {
            if (playerData.display != null) {
                playerData.display.setPlayer(null);
            }
            playerData.display = this;
            playerData.playerIndex = index;
            playerData.addGame(scoreData);
            player = playerData;
        } else {
            player = defaultPlayer;
        }
        showText(player.getDisplayName());

    }

    private void showText(String t) {
        super.setText(t);
        this.currentText = t;
    }

    /**
     * Unlike showText, this leaves currentText untouched.
     */
    @Override
    public final void setText(String text) {
        super.setText(text);
    }

    public final void setDigits(String text) {
        digits = text;
        // A null value is rendered as empty, but digits keeps the null.
        digitImage.renderText(text != null ? text : "");
        this.setIcon(new ImageIcon(digitImage));
        this.repaint();
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
    }

    @Override
    public final void setForeground(Color fg) {
        // The JLabel constructor can call setForeground before digitImage is assigned, so the
        // field may still be null here.
        if (digitImage != null) {
            digitImage.foreground = fg;
        }
        super.setForeground(fg);
    }

    /**
     * Returns the name of the first public Color field with an equal RGB value, "UE" if reflection
     * throws, and an empty string if nothing matches.
     */
    private static String colorName(Color c) {
        try {
            Field[] fields = Color.class.getFields();
            for (Field f : fields) {
                if (f.getType() == Color.class) {
                    Color c2 = (Color) f.get(null);
                    if (c.getRGB() == c2.getRGB()) {
                        return f.getName();
                    }
                }
            }
        } catch (Exception e) {

            return "UE";
        }
        return "";
    }

}
