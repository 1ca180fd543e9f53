/*
 * Keeps one lazily created manager whose settings are read from the local config on first request,
 * falling back to defaults when nothing loads. Saving writes through ConfigStore, and update()
 * also notifies listeners.
 */
package org.welrivel.score.server.settings;

import org.welrivel.score.server.config.ConfigStore;

/** holds the server's settings, loaded once from the local config */
public final class SettingsManager {
	private static SettingsManager instance;
	private GameSettings settings;

	public static final SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	public final GameSettings getSettings() {
		if (settings == null) {
			settings = ConfigStore.instance.loadLocal();
			if (settings == null) {
				settings = new GameSettings();
			}
		}
		return settings;
	}

	public final void save(GameSettings gs) {
		ConfigStore.instance.saveLocal(gs);
	}

	public final void saveSettings(GameSettings gs) {
		save(gs);
	}

	/** save and tell the listeners */
	public final void update(GameSettings gs) {
		// Saving before notifying means listeners only ever see settings that have already been
		// saved.
		save(gs);
		gs.update();
	}
}
