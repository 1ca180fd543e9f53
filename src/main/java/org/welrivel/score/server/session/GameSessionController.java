package org.welrivel.score.server.session;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.hooks.HookHolder;
import org.welrivel.score.server.session.data.GameData;
import org.welrivel.score.server.session.data.GameState;
import org.welrivel.score.server.session.data.PauseListener;
import org.welrivel.score.server.session.data.PauseTimer;
import org.welrivel.score.server.session.event.EventDispatcher;
import org.welrivel.score.server.session.event.EventListener;
import org.welrivel.score.server.session.tcp.broadcast.GameEventPublisher;
import org.welrivel.score.server.session.tcp.broadcast.GameInfoPublisher;
import org.welrivel.score.server.session.tcp.server.NioServer;
import org.welrivel.score.server.session.tcp.server.TcpMessageWorker;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.score.server.setup.referees.Referee;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The game controller is given a GameSettings and performs the logic of a sport
 * game with two players and different rounds. Essentially it offers you Timer
 * capabilities and event generation with listeners to act when they are
 * relevant.
 * 
 * Events are queued and processed by worker threads, so events may be pushed
 * from more than one thread.
 * 
 * Listeners are just event processors and they are triggered for all events.
 */
public class GameSessionController
{
	/**
	 * Only logger, gameSettings and the listener lists are used directly here; other fields are
	 * read through the clock and timers.
	 */
	private static final Logger logger = LoggerFactory.getLogger(GameSessionController.class);
	private final GameSettings gameSettings;
	private GameState gameState = new GameState();
	private static final InetAddress localAddress = null;
	private String listenAddress;

	/**
	 * These lists are handed by reference to the clock and pause timer in startServer, so
	 * listeners added later are still seen by them.
	 */
	private List listeners = new ArrayList();
	private List counterListeners = new ArrayList();
	private List pauseHandlers = new ArrayList();
	// Event Queues
	private EventQueue[] primaryQueues = new EventQueue[EventType.values().length];
	private EventQueue[] secondaryQueues = new EventQueue[EventType.values().length];
	private org.welrivel.score.server.session.event.EventQueue eventBus = new org.welrivel.score.server.session.event.EventQueue();

	private EventDispatcher dispatcher;

	private PauseTimer pauseTimer;
	private GameClock clock;
	/**
	 * Each row has 50 slots, so a referee index must be 0..49.
	 */
	private PenaltyTally penaltyCounters = new PenaltyTally(new int[50], new int[50]);

	/**
	 * Create the session
	 */
	public GameSessionController()
	{
		super();

		gameSettings = SettingsManager.getInstance().getSettings();
		if (gameSettings.roundsNumber == 0)
		{
			gameSettings.setRoundsNumber(2); // default
		}
		if ((gameSettings.getRoundLength()) < 1)
		{
			gameSettings.setRoundLength(60); // default
		}
		if (gameSettings.breakLength < 1)
		{
			gameSettings.breakLength = 60; // default
		}

		if (gameSettings.getRoundLength() == 0)
		{
			gameSettings.setRoundLength(2); // default
		}
		if (gameSettings.serverName.length() < 2)
		{
			gameSettings.setServerName("Court 1"); // default
		}

		if (gameSettings.deductionPointAlgorithm == null)
		{
			gameSettings.deductionPointAlgorithm = GameData.DeductionPointAlgorithm.TAKE_POINT_OUT_FROM_PLAYER;
			// This is your last chance to perform validations on GS
			gameSettings.validate();
		}

		// Saved so the filled-in defaults persist for the next launch.
		SettingsManager.getInstance().saveSettings(gameSettings);

		// Runs after the defaults so the reset state uses the corrected round count and length.
		gameState.reset(gameSettings);

		// all event action listeners
		for (int i = 0; i < EventType.values().length; i++)
		{
			// The queues must exist before startServer hands them to the workers and the TCP
			// worker.
			primaryQueues[i] = new EventQueue();
			secondaryQueues[i] = new EventQueue();
		}
		dispatcher = new EventDispatcher(eventBus);
	}

	/**
	 * @return the gameState
	 */
	public final GameState getGameState()
	{
		return gameState;
	}

	/**
	 * @return the gameSettings
	 */
	public final GameSettings getGameSettings()
	{
		return gameSettings;
	}

	public static ServerStatus getServerStatus()
	{
		return ServerStatus.getStatus();
	}

	public static void setServerStatus(final ServerStatus s)
	{
		ServerStatus.setStatus(s);
	}

	public final void startServer()
	{
		// The status is ready for counting
		ServerStatus.reset();
		// The clock must exist before startWorkers, which gives it to every worker.
		clock = new GameClock(gameSettings, gameState);
		clock.listeners = this.listeners;
		pauseTimer = PauseTimer.getInstance(gameSettings);
		pauseTimer.listeners = pauseHandlers;
		// The pause timer runs as a clock hook, so it follows the clock's timing.
		clock.hooks.add(pauseTimer);

		startWorkers(primaryQueues, clock);
		startWorkers(secondaryQueues, clock);
		new Thread(dispatcher).start();
		try
		{
			// Fixed port 12345. A failure is rethrown so the server never runs without its TCP
			// listener.
			listenAddress = NioServer.startServer(null, 12345, new TcpMessageWorker(
					new EventQueue[][] { this.primaryQueues, this.secondaryQueues }, eventBus, this));
			logger.info("Score TCP listener started in IP: " + listenAddress + ", TCP port:" + 12345);
		}
		catch (Exception e)
		{
			logger.error("SERVER can not start:" + e);
			throw new RuntimeException("SERVER can not start:", e);
		}

		try
		{
			// Start the Multicast Server
			GameEventPublisher publisher = new GameEventPublisher(this);
			// The broadcaster is static and reused while alive, so restarting the server keeps one
			// broadcaster thread.
			if (GameInfoPublisher.instance == null || !GameInfoPublisher.instance.isAlive())
			{
				GameInfoPublisher.instance = new GameInfoPublisher(gameSettings, publisher.eventQueue);
				GameInfoPublisher.instance.start();
			}
			// Added after the lists were shared with clock and pause timer; they see the publisher
			// because they hold the same list objects.
			addPauseListener(publisher);
			addListener(publisher);
		}
		catch (Exception e)
		{
			logger.error("Can not start the MulticastAdress Server that broadcast the server details.", e);
			throw new RuntimeException("Can not start the MulticastAdress Server that broadcast the server details.");
		}

	}

	public final void addEventListener(EventListener el)
	{
		dispatcher.listeners.add(el);
	}

	public static boolean isServerReady()
	{
		return ServerStatus.isReady();
	}

	/**
	 * Start one worker thread per queue.
	 */
	private static EventWorker[] startWorkers(final BlockingQueue[] queues,
			final GameClock r)
	{
		// Threads are started and not joined; they run for the life of the process.
		final EventWorker[] workers = new EventWorker[queues.length];
		for (int i = 0; i < queues.length; i++)
		{
			workers[i] = new EventWorker(queues[i], r);
			new Thread(workers[i]).start();
		}
		return workers;
	}

	/**
	 * <p>
	 * Do the scoring action.
	 * </p>
	 * 
	 * @param playerNumber
	 *            the player [1,2]
	 * @param eventType
	 *            the type
	 * @param timeStamp
	 *            the time when this point was scored
	 */
	protected final void scoreEvent(final int playerNumber, final EventType eventType, long timeStamp)
	{
		int points = 0;
		if (gameSettings.eventPoints == null)
		{
			gameSettings.initEventPoints();
		}

		switch (eventType)
		{
			case EVENT_TYPE_1:
			{
				points = gameSettings.eventPoints.get(eventType);
				break;
			}
			case EVENT_TYPE_1L:
			{
				// L events add only the excess over their base type: with EVENT_TYPE_1 worth 1 and
				// EVENT_TYPE_1L worth 3, 2 points are added.
				points = gameSettings.eventPoints.get(eventType)
						- gameSettings.eventPoints.get(EventType.EVENT_TYPE_1);
				break;
			}
			case EVENT_TYPE_2:
			{
				points = gameSettings.eventPoints.get(eventType);
				break;
			}
			case EVENT_TYPE_2L:
			{
				points = gameSettings.eventPoints.get(eventType)
						- gameSettings.eventPoints.get(EventType.EVENT_TYPE_2);
				break;
			}
			// Other types add 0 points but still notify listeners.
			default:
				break;
		}
		// pauseStart 0 means no pause. Events stamped after the pause began are dropped; earlier
		// ones still count even if processed late.
		if (clock.pauseStart == 0 || timeStamp <= clock.pauseStart)
		{
			this.addPoints(playerNumber, points);
			logger.debug("score succesfull");
		}

	}

	/**
	 * This works for positive or negative numbers allowing to remove points
	 * transparently.
	 * 
	 * @param playerNumber
	 * @param points
	 */
	public final synchronized void addPoints(final int playerNumber, final int points)
	{
		// getScore takes the 1-based player number while scores is 0-based. Negative points may
		// take the score below zero.
		final int newScore = this.gameState.getScore(playerNumber) + points;
		this.gameState.scores[playerNumber - 1] = newScore;

		notifyUpdate(playerNumber, newScore, clock.getRemainingMillis());
	}

	public final int addWarning(int playerNumber)
	{
		if (!this.shouldPause() && !ServerStatus.isReady())
		{
			// Compute the other player that will be affected on odd
			int oPlayerN = (playerNumber - 1 == 1) ? 0 : 1;

			gameState.warnings[playerNumber - 1]++;

			// Every second warning gives the opponent a point: 2 warnings give +1, 4 give +2.
			if (gameState.warnings[playerNumber - 1] % 2 == 0)
			{
				gameState.scores[oPlayerN]++;
			}

			notifyWarning(playerNumber, gameState.warnings[playerNumber - 1],
					this.gameState.getScore(playerNumber == 1 ? 2 : 1));
		}
		return this.gameState.getWarnings(playerNumber);
	}

	public final int removeWarning(final int playerNumber)
	{
		if (!this.shouldPause() && !ServerStatus.isReady())
		{
			// Compute the other player that will be affected on odd
			int oPlayerN = (playerNumber - 1 == 1) ? 0 : 1;

			// When the count drops from even to odd (2 to 1) the point given for the second
			// warning is taken back.
			if (gameState.warnings[playerNumber - 1] > 0)
			{
				gameState.warnings[playerNumber - 1]--; // You can not go under
															// 0
				if (gameState.warnings[playerNumber - 1] % 2 != 0)
				{
					gameState.scores[oPlayerN]--;
				}
			}

			notifyWarning(playerNumber, gameState.warnings[playerNumber - 1],
					this.gameState.getScore(playerNumber == 1 ? 2 : 1));
		}
		return this.gameState.getWarnings(playerNumber);
	}

	public final int addDeduction(final int playerNumber)
	{
		if (!this.shouldPause() && !ServerStatus.isReady())
		{
			// Arguments are evaluated left to right, so the penalty is applied before both scores
			// are read and listeners get the scores after it.
			notifyDeduction(playerNumber, GameData.DeductionPointAlgorithm.ADD_POINT_TO_THE_OTHER_PLAYER.processAddDeductionPenalty(
					this.gameState, playerNumber), this.gameState.getScore(playerNumber), this.gameState.getScore(playerNumber == 1 ? 2 : 1));
		}
		return this.gameState.getDeductions(playerNumber);
	}

	public final int removeDeduction(final int playerNumber)
	{
		if (!this.shouldPause() && !ServerStatus.isReady())
		{
			notifyDeduction(playerNumber, GameData.DeductionPointAlgorithm.ADD_POINT_TO_THE_OTHER_PLAYER.processRemoveDeductionPenalty(
					this.gameState, playerNumber), this.gameState.getScore(playerNumber), this.gameState.getScore(playerNumber == 1 ? 2 : 1));
		}
		return this.gameState.getDeductions(playerNumber);
	}

	/**
	 * 
	 * @param playerNumber
	 * @param w
	 * @param score2
	 */
	private void notifyWarning(final int playerNumber, final int w, final int score2)
	{
		for (Iterator i = this.listeners.iterator(); i.hasNext();)
		{
			ScoreListener sl = (ScoreListener)i.next();
			sl.updateWarning(playerNumber, w, score2);
		}

	}

	private void notifyDeduction(final int playerNumber, final int dp, final int score1, final int score2)
	{
		for (Iterator i = this.listeners.iterator(); i.hasNext();)
		{
			ScoreListener sl = (ScoreListener)i.next();
			sl.updateDeduction(playerNumber, dp, score1);
			// The opponent gets a score update too, since a deduction can change their score.
			sl.update(playerNumber == 1 ? 2 : 1, score2, clock.getRemainingMillis());
		}
	}

	/**
	 * Inform all score listeners about a score change
	 * 
	 * @param playerNumber
	 * @param score
	 * @param remainingMillis
	 */
	private void notifyUpdate(final int playerNumber, final int score, final long remainingMillis)
	{
		for (Iterator i = this.listeners.iterator(); i.hasNext();)
		{
			ScoreListener sl = (ScoreListener)i.next();
			sl.update(playerNumber, score, remainingMillis);
		}
	}

	/**
	 * Record the fact of an event to be counted later on counters
	 * 
	 * @param playerNumber
	 * @param referee
	 */
	protected final void recordRefereeAction(final int playerNumber, final Referee referee)
	{
		int refereeIndex = referee.index;
		// playerNumber must be 1 or 2 and the index within the row length, or the array access
		// throws.
		this.penaltyCounters.counts[playerNumber - 1][refereeIndex] = this.penaltyCounters.counts[playerNumber - 1][refereeIndex] + 1;

		for (Iterator i = this.counterListeners.iterator(); i.hasNext();)
		{
			CounterListener cl = (CounterListener)i.next();
			// Listeners receive the live tally object rather than a snapshot.
			cl.updateCounters(playerNumber, referee, this.penaltyCounters);
		}
	}

	/**
	 * Add a score listener to all events
	 * 
	 * @param listener
	 */
	public final void addListener(final ScoreListener listener)
	{
		listeners.add(listener);
	}

	public final void addPauseListener(final PauseListener listener)
	{
		pauseHandlers.add(listener);
	}

	public final void addCounterListener(final CounterListener listener)
	{
		counterListeners.add(listener);
	}

	public final boolean isInProgress()
	{
		return clock.isPaused() || clock.isRoundOver();
	}

	public final boolean isPaused()
	{
		return clock.isRoundOver();
	}

	/**
	 * Return true that the controller detect that needs to pause the round When
	 * the round is in progress The the duration ended The game play started
	 * 
	 * @return
	 */
	public final boolean shouldPause()
	{
		final boolean durationEnded = clock.computeRemainingMillis() <= 0;
		final boolean gamePlayStarted = !this.isSuddenDeathPaused() && !ServerStatus.isReady();
		final boolean roundInProgress = this.isInProgress() && !gameState.hasRoundsLeft();
		// The time-out only applies in the last round, outside a sudden-death pause and after the
		// ready state.
		final boolean shouldPause = durationEnded && !gameState.hasRoundsLeft() && gamePlayStarted && roundInProgress;

		final boolean suddenDeathWinner = this.isSuddenDeathPaused() && gameState.getWinner() > 0;
		return shouldPause || gameState.isGameOver() || suddenDeathWinner || ServerStatus.isEnded();
	}

	public final boolean isSuddenDeathPaused()
	{
		return gameSettings.suddenDeath && ServerStatus.isSuddenDeathPause();
	}

	/**
	 * Pause control
	 */
	public final void startPause()
	{
		// Pause can only be run after game started
		if (ServerStatus.isStarted() || ServerStatus.isSuddenDeathRound())
		{
			ServerStatus.startTimeout();
			// From here scoreEvent ignores events stamped later than this moment.
			clock.pauseStart = System.currentTimeMillis();

			HookHolder.hook.onRoundPause();

			pauseTimer = PauseTimer.getInstance(gameSettings);
			pauseTimer.listeners = pauseHandlers;
			pauseTimer.restartPauseTimer();
			for (Iterator i = this.pauseHandlers.iterator(); i.hasNext();)
			{
				PauseListener pl = (PauseListener)i.next();
				// Each listener is guarded so one failure does not stop the others being told.
				try
				{
					pl.startTimeout();
				}
				catch (Exception e)
				{
					logger.error("Start Pause error", e);
				}
			}
		}
	}

	/**
	 * End a pause and resume the game, or the sudden death round when one is
	 * pending.
	 */
	public final void endPause()
	{
		if (gameState.scoreUpdated)
		{
			ServerStatus.startSuddenDeathRound();
		}
		else
		{
			ServerStatus.startGame();
		}
		// Adjust the round time accounting this safe break
		final long pauseDuration = clock.pauseDuration();
		// Shifting both start and deadline by the pause length keeps the remaining time unchanged:
		// a 30 s pause moves the deadline 30 000 ms later.
		clock.roundStart += pauseDuration;
		clock.deadline += pauseDuration;
		// Clearing it lets scoreEvent accept new events again.
		clock.pauseStart = 0L;
		pauseTimer.paused = true;
		// Measured from the pause timer's own start, not the clock's.
		final long elapsed = System.currentTimeMillis() - pauseTimer.pauseStart;
		for (Iterator i = this.pauseHandlers.iterator(); i.hasNext();)
		{
			PauseListener pl = (PauseListener)i.next();
			try
			{
				pl.endPause(elapsed);
			}
			catch (Exception e)
			{
				logger.error("End Pause error", e);
			}
		}
	}

	/**
	 * Stop the game, reset the round state and clear all scores, penalties and
	 * counters shown by the listeners.
	 */
	public final void endRound()
	{
		this.stopGame();
		// Reset game clock and score Note this is about one round only
		// not all the points
		this.gameState.reset(this.gameSettings);
		// Displays are reset to a full round, e.g. 60 s gives 60000 ms.
		final int roundMillis = this.gameSettings.getRoundLength() * 1000;
		this.notifyUpdate(1, 0, roundMillis);
		this.notifyUpdate(2, 0, roundMillis);

		this.notifyDeduction(1, 0, 0, 0);
		this.notifyDeduction(2, 0, 0, 0);

		this.notifyWarning(1, 0, 0);
		this.notifyWarning(2, 0, 0);

		// clear counters

		for (int i = 0; i < this.penaltyCounters.counts[0].length; i++)
		{
			this.penaltyCounters.counts[0][i] = 0;
			this.penaltyCounters.counts[1][i] = 0;
		}

		for (Iterator i = this.counterListeners.iterator(); i.hasNext();)
		{
			CounterListener cl = (CounterListener)i.next();
			// Player 0 with a null referee and the NullSession instance tells counter listeners to
			// clear.
			cl.updateCounters(0, null, NullSession.getInstance());
		}
	}

	private void stopGame()
	{
		// Afterwards hasRoundsLeft is false, which shouldPause and the callers depend on.
		while (gameState.hasRoundsLeft())
		{
			this.gameState.nextRound();
		}
		clock.end();
		ServerStatus.endGame();
	}

	/**
	 * Reset all data from score points, rounds to a clean state, just like the
	 * program is launched.
	 */
	public final void resetAll()
	{
		this.endRound(); // This will stop the game
		this.pauseTimer.restartPauseTimer();
		this.clock.prepareRound();
		// Reset the ServerStatus
		ServerStatus.reset();
		// Reset all lights and the rest
		for (Iterator i = this.listeners.iterator(); i.hasNext();)
		{
			ScoreListener l = (ScoreListener)i.next();
			l.update(1, 0, this.gameSettings.getRoundLength() * 1000);
			l.update(2, 0, this.gameSettings.getRoundLength() * 1000);
		}
		for (Iterator i = this.pauseHandlers.iterator(); i.hasNext();)
		{
			PauseListener l = (PauseListener)i.next();
			l.resetGame();
		}
	}

	public final void startSuddenDeath()
	{
		this.endRound();
		ServerStatus.startSuddenDeathPause();
		while (gameState.hasRoundsLeft())
		{
			this.gameState.nextRound();
		}
		// Because the status is now sudden-death pause, this advances a round and starts the
		// clock.
		this.endSuddenDeathPause();

	}

	public final void endSuddenDeathPause()
	{
		if (this.gameState.round == 1 || this.gameState.hasRoundsLeft() || ServerStatus.isSuddenDeathPause())
		{
			if (ServerStatus.isBrake() || ServerStatus.isSuddenDeathPause())
			{
				// The round advances only when leaving a break or sudden-death pause.
				this.gameState.nextRound();
			}

			// Reset the clock
			this.clock.start();
			pauseTimer.notifyPauseEnded();
			for (Iterator i = this.pauseHandlers.iterator(); i.hasNext();)
			{
				PauseListener pl = (PauseListener)i.next();
				try
				{
					pl.endPause(0L);
				}
				catch (Exception e)
				{
					logger.error("End Pause error", e);
				}
			}
		}
	}

	public final int getRoundsNumber()
	{
		return gameSettings.roundsNumber;
	}

	public final int getCurrentRound()
	{
		return this.gameState.round;
	}

	public static boolean isRegistration()
	{
		return ServerStatus.isRegistration();
	}

	public final void declareWinner(int player)
	{
		// Set before stopping so shouldPause and listeners see the winner.
		this.gameState.winner = player;
		this.stopGame();
	}
}
