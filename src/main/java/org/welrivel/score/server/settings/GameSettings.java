/*
 * Holds the game rules and server preferences as one serializable object that SettingsManager
 * loads and saves. Most fields are public and written directly. Other code hears of a change only
 * when update() is called, which passes this object to each registered SettingsListener.
 */
package org.welrivel.score.server.settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.welrivel.score.server.session.EventType;
import org.welrivel.score.server.session.data.GameData;
import org.welrivel.score.server.setup.referees.device.ClientType;

/**
 * the game rules and server preferences, saved to the local config.
 */
public final class GameSettings implements Serializable {
	/** rounds in a game */
	public int roundsNumber = 3;
	/** seconds */
	private int roundLength = 120;
	/** seconds */
	public int breakLength = 60;
	/** seconds */
	public int timeoutLength = 60;
	public boolean suddenDeath = false;
	/** seconds */
	public int suddenDeathRoundLength = 60;
	/** seconds */
	public int suddenDeathPause = 60;
	/** milliseconds */
	public int roundEndDelay = 0;
	public int pointCeiling = 0;
	public int pointGap = 0;
	/**
	 * This has no default. GameData's deduction handlers switch on it, so it must be set before a
	 * deduction is processed.
	 */
	public GameData.DeductionPointAlgorithm deductionPointAlgorithm;
	private int minNumberOfReferees = 1;
	/** milliseconds */
	public int maxScoreSyncTime = 1000;
	public boolean toolTipEnabled = true;
	public boolean endGameSoundEnabled = true;
	public boolean startTimeoutSoundEnabled = true;
	public String serverName = "";
	/**
	 * A new id is made for each new object, but deserialization does not rerun field initializers,
	 * so a loaded config keeps its saved id.
	 */
	private final String uuid = UUID.randomUUID().toString();
	public String serverInfoChannel = "1";
	private ClientType clientType = ClientType.FULL;
	/**
	 * This stays null in a new object until initEventPoints or validate fills it.
	 */
	public Map<EventType, Integer> eventPoints;

	/**
	 * Listeners are not saved with the settings and must register again after each load.
	 */
	private transient List listeners = new ArrayList();

	public final void setRoundsNumber(int rounds) {
		this.roundsNumber = rounds;
	}

	public final int getRoundLength() {
		return roundLength;
	}

	public final void setRoundLength(int seconds) {
		this.roundLength = seconds;
	}

	public final int getMinNumberOfReferees() {
		return minNumberOfReferees;
	}

	public final void setMinNumberOfReferees(int min) {
		this.minNumberOfReferees = min;
	}

	public final void setServerName(String name) {
		this.serverName = name;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setClientType(ClientType type) {
		this.clientType = type;
	}

	/** the points of each event type, from the defaults */
	public final void initEventPoints() {
		eventPoints = new HashMap<EventType, Integer>();
		for (EventType type : EventType.values()) {
			eventPoints.put(type, type.getPoints());
		}
	}

	public final void validate() {
		if (eventPoints == null) {
			initEventPoints();
		}
	}

	public final void addListener(SettingsListener listener) {
		listeners.add(listener);
	}

	/** tells the listeners of a change */
	public final void update() {
		// Listeners run in registration order on the caller's thread, and one added twice is
		// called twice.
		for (SettingsListener listener : (List<SettingsListener>) listeners) {
			listener.settingsChanged(this);
		}
	}

	/**
	 * Runs after deserialization, when the transient list would be null, so addListener and update
	 * work on loaded settings.
	 */
	private Object readResolve() {
		listeners = new ArrayList();
		return this;
	}
}
