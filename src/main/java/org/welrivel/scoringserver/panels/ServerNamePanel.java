/*
 * A white panel whose single label shows the server name. As a SettingsListener, it rewrites the
 * label from settings.serverName on each settingsChanged call, and the label stays empty until the
 * first such call.
 */
package org.welrivel.scoringserver.panels;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsListener;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class ServerNamePanel extends JPanel implements SettingsListener {

	public JLabel nameLabel;

	public ServerNamePanel() {
		nameLabel = new JLabel();
		setBorder(new EtchedBorder());
		setBackground(Color.WHITE);

		// The font height is one twentieth of the screen height: 54 on a 1080-pixel screen.
		int height = Toolkit.getDefaultToolkit().getScreenSize().height / 20;
		Font font = new Font("Serif", Font.PLAIN, height);
		nameLabel.setFont(font);
		nameLabel.setOpaque(true);
		nameLabel.setBackground(Color.WHITE);
		nameLabel
				.setToolTipText(LocalizedMessages.tooltipHtml("server_name_info"));
		add(nameLabel);
	}

	@Override
	public final void settingsChanged(GameSettings settings) {
		nameLabel.setText(settings.serverName);
	}


}
