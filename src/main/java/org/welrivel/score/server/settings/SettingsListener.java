package org.welrivel.score.server.settings;

/** receives the settings after a change */
public interface SettingsListener {
	public void settingsChanged(GameSettings settings);
}
