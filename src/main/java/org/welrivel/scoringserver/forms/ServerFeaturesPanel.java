/*
 * Stacks vertically an exit panel from the screen menu item and the general preferences form built
 * on the given settings, under a localized titled border.
 */
package org.welrivel.scoringserver.forms;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.scoringserver.menu.items.ScreenMenuItem;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;
import org.jfree.ui.tabbedui.VerticalLayout;

public final class ServerFeaturesPanel extends JPanel {

	public ServerFeaturesPanel( GameSettings gameSettings, ScreenMenuItem screenMenuItem ) {
		super( new VerticalLayout() );
        // The exit panel is added first, so it sits above the form.
        add(screenMenuItem.createExitPanel( this, true));

        this.setBorder( BorderFactory.createTitledBorder( LocalizedMessages.localize( "server_pref_feautures" ) ) );

        add( new GeneralPreferencesPanel( this, gameSettings, screenMenuItem ) );

	}
}
