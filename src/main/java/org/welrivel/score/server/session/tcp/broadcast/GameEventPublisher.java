/*
 * Turns score, warning, deduction, timer and pause callbacks from the game session into
 * GameInfoMessage objects and puts them on a bounded queue that consumers read through eventQueue.
 * Each callback builds a message with its own GameInfoType. Most callbacks also call fillEvent,
 * which copies both competitors' scores, deductions and warnings and the round counters from the
 * session's GameState. The score, warning, deduction, end-pause and reset callbacks skip fillEvent
 * and carry only the values passed in or read directly. Pause and timeout callbacks choose their
 * type from ServerStatus or session flags at the moment of the call.
 */
package org.welrivel.score.server.session.tcp.broadcast;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.ScoreListener;
import org.welrivel.score.server.session.data.GameState;
import org.welrivel.score.server.session.data.PauseListener;
import org.welrivel.score.server.session.tcp.broadcast.GameInfo.GameInfoType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameEventPublisher implements ScoreListener, PauseListener {
    
    private Logger log = LoggerFactory.getLogger(GameEventPublisher.class);

    /**
     * Public so consumers can take from it. The capacity is 100, and put blocks the calling
     * listener thread while the queue is full. The queue is raw-typed, but this class only adds
     * GameInfoMessage values.
     */
    public final BlockingQueue eventQueue = new ArrayBlockingQueue(100);
    private final GameSessionController session;

    public GameEventPublisher(GameSessionController session) {
        this.session = session;
    }

    /**
     * Queues a SCORE event. c1Score holds the score of whichever competitor is passed, not
     * necessarily competitor 1, and time carries delta. No fillEvent call is made, so the other
     * competitor's fields are left unset.
     */
    @Override
    public void update(int competitor, int score, long delta) {
        try {
            int round = session.getCurrentRound();
            int rounds = session.getRoundsNumber();
            GameInfoMessage msg = new GameInfoMessage();
            msg.competitor = competitor;
            msg.c1Score = score;
            msg.time = delta;
            msg.currentRound = round;
            msg.maxRounds = rounds;
            msg.type = GameInfoType.SCORE;
            eventQueue.put(msg);
        } catch (InterruptedException e) {
            // If the thread is interrupted while waiting for room in the queue, the event is
            // dropped and only logged; every method here handles interruption this way.
            log.error("Score Update error.", e);
        }
    }

    /**
     * Queues TIME_LEFT with the remaining duration. fillEvent then overwrites currentRound and
     * maxRounds with GameState.round and GameState.maxRounds, replacing the values just read from
     * the session.
     */
    @Override
    public void updateTime(final long duration) {
        try {
            int round = session.getCurrentRound();
            int rounds = session.getRoundsNumber();
            GameInfoMessage msg = new GameInfoMessage();
            msg.time = duration;
            msg.currentRound = round;
            msg.maxRounds = rounds;
            msg.type = GameInfoType.TIME_LEFT;
            eventQueue.put(fillEvent(msg));
        } catch (InterruptedException e) {
            log.error("Time Update error.", e);
        }
    }

    /**
     * Queues WARNING with the new warning count and score in the c1 fields, whatever the
     * competitor number.
     */
    @Override
    public void updateWarning(int competitor, int warnings, int score) {
        try {
            GameInfoMessage msg = new GameInfoMessage();
            msg.competitor = competitor;
            msg.c1Score = score;
            msg.c1Warnings = warnings;
            msg.type = GameInfoType.WARNING;
            eventQueue.put(msg);
        } catch (InterruptedException e) {
            log.error("Warnings Update error.", e);
        }
    }

    /**
     * Same layout as updateWarning, with the deduction count in c1Deductions.
     */
    @Override
    public void updateDeduction(int competitor, int deductions, int score) {
        try {
            GameInfoMessage msg = new GameInfoMessage();
            msg.competitor = competitor;
            msg.c1Score = score;
            msg.c1Deductions = deductions;
            msg.type = GameInfoType.DEDUCTION;
            eventQueue.put(msg);
        } catch (InterruptedException e) {
            log.error("Deductions Update error.", e);
        }
    }

    /**
     * Picks the event from ServerStatus in this order: sudden-death pause first, then game ended,
     * otherwise a plain START_PAUSE with time 0. For a game that has ended, competitor carries the
     * GameState winner. Because sudden death is checked first, END_OF_GAME is never sent while a
     * sudden-death pause is reported, even if isEnded is also true.
     */
    @Override
    public void startPause() {
        try {
            if (ServerStatus.isSuddenDeathPause()) {
                int round = session.getCurrentRound();
                int rounds = session.getRoundsNumber();
                GameInfoMessage msg = new GameInfoMessage();
                msg.type = GameInfoType.START_PAUSE_BEFORE_SUDDEN_DEATD;
                msg.currentRound = round;
                msg.maxRounds = rounds;
                eventQueue.put(fillEvent(msg));
            } else if (ServerStatus.isEnded()) {
                int winner = session.getGameState().getWinner();
                int round = session.getCurrentRound();
                int rounds = session.getRoundsNumber();
                GameInfoMessage msg = new GameInfoMessage();
                msg.competitor = winner;
                msg.type = GameInfoType.END_OF_GAME;
                msg.currentRound = round;
                msg.maxRounds = rounds;
                eventQueue.put(fillEvent(msg));
            } else {
                int round = session.getCurrentRound();
                int rounds = session.getRoundsNumber();
                GameInfoMessage msg = new GameInfoMessage();
                msg.time = 0L;
                msg.type = GameInfoType.START_PAUSE;
                msg.currentRound = round;
                msg.maxRounds = rounds;
                eventQueue.put(fillEvent(msg));
            }
        } catch (InterruptedException e) {
            log.error("Start Pause error.", e);
        }
    }

    /**
     * If GameState.scoreUpdated is set, the timeout becomes START_SUDDEN_DEATD_TIMEOUT. Otherwise
     * it is START_TIMEOUT with time 0.
     */
    @Override
    public void startTimeout() {
        try {
            GameState gameState = session.getGameState();
            if (gameState.scoreUpdated) {
                int round = session.getCurrentRound();
                int rounds = session.getRoundsNumber();
                GameInfoMessage msg = new GameInfoMessage();
                msg.type = GameInfoType.START_SUDDEN_DEATD_TIMEOUT;
                msg.currentRound = round;
                msg.maxRounds = rounds;
                eventQueue.put(fillEvent(msg));
            } else {
                int round = session.getCurrentRound();
                int rounds = session.getRoundsNumber();
                GameInfoMessage msg = new GameInfoMessage();
                msg.type = GameInfoType.START_TIMEOUT;
                msg.time = 0L;
                msg.currentRound = round;
                msg.maxRounds = rounds;
                eventQueue.put(fillEvent(msg));
            }
        } catch (InterruptedException e) {
            log.error("Start Timeout error.", e);
        }
    }

    /**
     * END_PAUSE carries only the pause length; no scores or round fields are filled.
     */
    @Override
    public void endPause(long length) {
        try {
            GameInfoMessage msg = new GameInfoMessage();
            msg.type = GameInfoType.END_PAUSE;
            msg.time = length;
            eventQueue.put(msg);
        } catch (InterruptedException e) {
            log.error("End Pause event error.", e);
        }
    }

    /**
     * Labels the length update by the session's current mode. isPaused is checked first, then
     * isSuddenDeathPaused, and any other state is reported as TIMEOUT_TIME_UPDATE.
     */
    @Override
    public void updatePauseLenght(long length) {
        try {
            if (session.isPaused()) {
                eventQueue.put(fillEvent(BroadcastMessage.create(GameInfoType.PAUSE_TIME_UPDATE, length, session.getCurrentRound(), session.getRoundsNumber())));
            } else if (session.isSuddenDeathPaused()) {
                eventQueue.put(fillEvent(BroadcastMessage.create(GameInfoType.SUDDEN_DEATD_PAUSE_TIME_UPDATE, length, session.getCurrentRound(), session.getRoundsNumber())));
            } else {
                eventQueue.put(fillEvent(BroadcastMessage.create(GameInfoType.TIMEOUT_TIME_UPDATE, length, session.getCurrentRound(), session.getRoundsNumber())));
            }
        } catch (InterruptedException e) {
            log.error("End Pause event error.", e);
        }
    }

    @Override
    public void timeoutExpired(long length) {
        try {
            int round = session.getCurrentRound();
            int rounds = session.getRoundsNumber();
            GameInfoMessage msg = new GameInfoMessage();
            msg.type = GameInfoType.TIMEOUT_EXPIRED;
            msg.time = length;
            msg.currentRound = round;
            msg.maxRounds = rounds;
            eventQueue.put(fillEvent(msg));
        } catch (InterruptedException e) {
            log.error("End Pause event error.", e);
        }
    }

    /**
     * GAME_READY resets the clock to the full round length. getRoundLength() is multiplied by
     * 1000L in long arithmetic, so a value of 120 gives 120000 with no int overflow.
     */
    @Override
    public void resetGame() {
        try {
            long gameDuration = session.getGameSettings().getRoundLength() * 1000L;
            int round = session.getCurrentRound();
            int rounds = session.getRoundsNumber();
            GameInfoMessage msg = new GameInfoMessage();
            msg.time = gameDuration;
            msg.currentRound = round;
            msg.maxRounds = rounds;
            msg.type = GameInfoType.GAME_READY;
            eventQueue.put(msg);
        } catch (InterruptedException e) {
            log.error("End Pause event error.", e);
        }
    }

    /**
     * The GameState arrays are zero-based, while getDeductions takes the competitor number. So
     * competitor 2 reads scores[1], warnings[1] and getDeductions(2). The same message object is
     * returned, so callers can pass it straight to put.
     */
    private GameInfoMessage fillEvent(GameInfoMessage msg) {
        GameState gs = session.getGameState();
        msg.c1Score = gs.scores[0];
        msg.c1Deductions = gs.getDeductions(1);
        msg.c1Warnings = gs.warnings[0];
        msg.c2Score = gs.scores[1];
        msg.c2Deductions = gs.getDeductions(2);
        msg.c2Warnings = gs.warnings[1];
        msg.currentRound = gs.round;
        msg.maxRounds = gs.maxRounds;
        return msg;
    }
}
