/*
 * A modal dialog that edits the server name of a GameSettings object through a JOptionPane with
 * Save and Cancel. Pressing Enter in the field, clicking either button, or closing the window all
 * set the option pane's value, and propertyChange decides what happens. A non-empty name is stored
 * and saved through SettingsManager. An empty name shows an error and keeps the dialog open. Any
 * other value hides the dialog without changing anything.
 */
package org.welrivel.scoringserver.panels;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class ServerNameDialog extends JDialog implements ActionListener,
		PropertyChangeListener {

	JTextField nameField;
	JOptionPane optionPane;
	private String serverName = null;
	private String saveLabel = "Save";
	private String cancelLabel = "Cancel";
	/**
	 * Used as both the preferred size and the actual size.
	 */
	private Dimension size = new Dimension(360, 160);
	private GameSettings server;

	public ServerNameDialog(Frame frame, GameSettings server) {
		super(frame, true);

		this.server = server;

		setPreferredSize(size);
		setSize(size);
		setTitle("Server Name Setup");

		nameField = new JTextField(10);
		nameField.setText(server.serverName);

		Object[] array = { "Server Name:", nameField };
		Object[] options = { saveLabel, cancelLabel };

		this.optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);

		setContentPane(optionPane);

		// Closing is routed through ServerNameWindowListener, which sets CLOSED_OPTION so that
		// propertyChange handles it like Cancel.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new ServerNameWindowListener(this));

		// Puts focus on the text field each time the dialog is shown.
		addComponentListener(new ServerNameFocusListener(this));

		nameField.addActionListener(this);

		optionPane.addPropertyChangeListener(this);

	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Pressing Enter in the field acts as a Save click.
		optionPane.setValue(saveLabel);
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event) {
		String propertyName = event.getPropertyName();

		// Ignores events while the dialog is hidden and ignores any property other than value or
		// inputValue.
		if (isVisible() && event.getSource() == optionPane
				&& ("value".equals(propertyName) || "inputValue"
						.equals(propertyName))) {

			Object value = optionPane.getValue();

			// Skips the extra event fired by the reset just below.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				return;
			}

			// Resetting the value lets the same button report a change again on its next click;
			// without it, a second Save would fire no event.
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			if (saveLabel.equals(value)) {
				serverName = nameField.getText();

				// An empty name is rejected: an error is shown, the field is restored to the
				// stored name, and the dialog stays open.
				if (serverName != null && serverName.length() > 0) {
					server.setServerName(serverName);
					SettingsManager.getInstance().update(server);
					resetAndHide();
				}
				else {
					nameField.selectAll();
					JOptionPane.showMessageDialog(ServerNameDialog.this,
							LocalizedMessages.localize("not_a_valid_server_name"),
							LocalizedMessages.localize("please_try_again"),
							JOptionPane.ERROR_MESSAGE);
					serverName = server.serverName;
					nameField.setText(server.serverName);
					nameField.requestFocusInWindow();
				}
			}
			else { // user closed dialog or clicked cancel
				// Both Cancel and CLOSED_OPTION end up here.
				serverName = null;
				resetAndHide();
			}
		}
	}

	/** This method clears the dialog and hides it. */
	private void resetAndHide() {
		nameField.setText(null);
		setVisible(false);
	}

}
