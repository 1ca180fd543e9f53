/*
 * Abstract storage contract for the referee registry and local game settings; callers reach the
 * active implementation through the static instance field, which stays null until assigned.
 */
package org.welrivel.score.server.config;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.setup.referees.RefereeRegistry;

public abstract class ConfigStore {
		 public static ConfigStore instance;
		 public abstract  void saveReferees( final RefereeRegistry registry);
		 public abstract  RefereeRegistry loadReferees();
		 public abstract  boolean saveLocal( final GameSettings settings);
		 public abstract  GameSettings loadLocal();
		
	}
