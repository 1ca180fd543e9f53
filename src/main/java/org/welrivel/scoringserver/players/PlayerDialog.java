/*
 * Shows the shared player panel in a hidden modal dialog owned by the first open window, so at
 * least one window must exist before it is built.
 */
package org.welrivel.scoringserver.players;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JWindow;

import org.welrivel.tkd.score.server.ui.swing.PlayerLabel;

public final class PlayerDialog extends JDialog {
	
	/**
	 * Class constructor.
	 * @param labels
	 */
	public PlayerDialog(PlayerLabel[] labels)
	{
		super(JWindow.getWindows()[0], Dialog.ModalityType.APPLICATION_MODAL);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Sized from the screen: on a 1920 by 1080 screen the dialog is 1536 by 648.
		setBounds(250, 350, (int) (screenSize.getWidth() * 4.0D / 5.0D), 
					(int) (screenSize.getHeight() * 3.0D / 5.0D));

		this.add(PlayerPanel.getInstance(labels));
		
		setVisible(false);	
	}
	
	public static PlayerDialog instance;
}
