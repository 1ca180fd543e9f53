/*
 * Validates the server name field on every key release: text of 4 to 10 characters is applied to
 * the settings at once through SettingsManager.update, while other lengths are left alone until
 * Enter, which restores the stored name and shows a localized error dialog.
 */
package org.welrivel.scoringserver.forms;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

final class ServerNameKeyListener implements KeyListener {

    private GeneralPreferencesPanel pref;

    private JTextField field;

    ServerNameKeyListener( GeneralPreferencesPanel preferencesPanel, JTextField field ) {
        this.pref = preferencesPanel;
        this.field = field;
    }

    @Override
    public final void keyTyped( KeyEvent e ) {
    }

    @Override
    public final void keyReleased( KeyEvent e ) {

        // Lengths 4 to 10 pass: "abc" (3) is refused, "abcd" (4) and a 10-character name are
        // accepted, an 11-character one is not.
        if ( field.getText() == null || field.getText().length() <= 3 || field.getText().length() > 10 ) {
            // a name being edited may pass through a wrong length: only the name entered is refused
            if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
                field.setText( pref.settings.serverName );
                JOptionPane.showMessageDialog( null, LocalizedMessages.localize( "server_name_pref_info" ), LocalizedMessages.localize( "server_name_pref_title" ), JOptionPane.ERROR_MESSAGE );
            }
        } else {
            pref.settings.setServerName( field.getText() );
            SettingsManager.getInstance().update( pref.settings );
        }

    }

    @Override
    public final void keyPressed( KeyEvent e ) {
    }
}
