/*
 * Runs the main Swing scoring screen: two coloured score views, a clock flanked by per-referee
 * panels for each side, and a penalty footer for warnings and deductions. The constructor creates
 * the session controller, menu, colour bars and per-referee panels. init must run next to build
 * the layout, register this object as score, counter, event and pause listener, and start the
 * controller and multicast broadcaster. Controller callbacks then drive the display: clock
 * updates, pause and resume colouring, referee cell flashes and counters. When the controller
 * reports that play should stop, the final scores, warnings and deductions are copied into a Game
 * record and saved through PlayerStore.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.config.SerializedConfig;
import org.welrivel.score.server.hooks.HookHolder;
import org.welrivel.score.server.session.CounterListener;
import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.score.server.session.PenaltyTally;
import org.welrivel.score.server.session.ScoreEvent;
import org.welrivel.score.server.session.ScoreListener;
import org.welrivel.score.server.session.data.PauseListener;
import org.welrivel.score.server.session.event.EventListener;
import org.welrivel.score.server.session.tcp.broadcast.MulticastBroadcaster;
import org.welrivel.score.server.settings.SettingsManager;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.setup.referees.Referee;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.welrivel.scoringserver.menu.MainMenuBar;
import org.welrivel.scoringserver.panels.ArrowKeyListener;
import org.welrivel.scoringserver.panels.KeyboardControlListener;
import org.welrivel.scoringserver.panels.ServerNameClickListener;
import org.welrivel.scoringserver.panels.ServerNamePanel;
import org.welrivel.scoringserver.panels.Settings;
import org.welrivel.scoringserver.panels2.ControlPanel;
import org.welrivel.scoringserver.panels2.DeductionCounter;
import org.welrivel.scoringserver.panels2.ScorePanel;
import org.welrivel.scoringserver.panels2.WarningCounter;
import org.welrivel.scoringserver.controls.ScoreDisplayPanel;
import org.welrivel.scoringserver.controls.WinnerPanel;
import org.welrivel.scoringserver.players.Game;
import org.welrivel.scoringserver.players.PlayerDialog;
import org.welrivel.scoringserver.players.PlayerStore;
import org.welrivel.tkd.score.server.ui.sound.SoundPlayer;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;
import org.jfree.ui.tabbedui.VerticalLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GUI for the score server.
 * 
 * 
 */

public class ScoreDisplayUI extends JPanel implements EventListener, ScoreListener, PauseListener, CounterListener {

    private Logger log = LoggerFactory.getLogger(ScoreDisplayUI.class);

    // Format the STOP clock with minutes and seconds
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    // Game display elements
    public JPanel mainPanel = this;
    /**
     * This clock label shows elapsed time from updateTime, 00:00 at game end, or the configured
     * pause length while paused.
     */
    private final JLabel timeLabel = new JLabel("00:00");
    private JButton contentButton = new JButton();

    /**
     * The frame is static and built in the static initializer, so main can configure it before any
     * instance exists; every instance shares it.
     */
    private static JFrame frame;
    private MainMenuBar menuController;

    private final WarningCounter[] warningViews = new WarningCounter[2];
    private final DeductionCounter[] deductionViews = new DeductionCounter[2];
    private final ServerNamePanel scoreServerPanel = new ServerNamePanel();

    private final WinnerPanel[] scoreViews = new WinnerPanel[2];

    private org.welrivel.scoringserver.panels.ScorePanel pausePanel;

    /**
     * Slot 0 holds player 1's per-referee panel (blue) and slot 1 holds player 2's (red);
     * setBarColor and updateCounters index these panels.
     */
    private ScoreDisplayPanel[] playerLabels;
    private final ColorBar[] colorBars = new ColorBar[2];
    /**
     * This record of the current match is replaced on every reset and filled in by showGameEnd
     * before saving.
     */
    private Game game = new Game();

    // Scoring logic
    private final GameSessionController scoreServer;

    static {
        frame = new JFrame(LocalizedMessages.localize("app_name") + " " + 5 + "." + 0 + "." + 10);
    }

    /**
     * The constructor does no layout. pausePanel and scoreViews stay null until init runs, so
     * callbacks and reset need init to have been called first.
     */
    public ScoreDisplayUI() throws IOException {
        super(new VerticalLayout());
        SerializedConfig.install();

        // Install the sound player for this UI
        HookHolder.hook = new SoundPlayer();

        // Initialize the scoring engine
        scoreServer = new GameSessionController();
        menuController = new MainMenuBar(this, frame);

        ToolTipManager.sharedInstance().setInitialDelay(0);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Each bar spans the full screen width and a twentieth of its height; on a 1080-pixel
        // screen that is 54 pixels.
        colorBars[0] = new ColorBar(Color.BLUE, new Dimension(screenSize.width, screenSize.height / 20));

        colorBars[1] = new ColorBar(Color.RED, new Dimension(screenSize.width, screenSize.height / 20));

        playerLabels = new ScoreDisplayPanel[] { new ScoreDisplayPanel(new ScorePanel(scoreServer, 1), scoreServer, 1),
                new ScoreDisplayPanel(new ScorePanel(scoreServer, 2), scoreServer, 2) };

    }

    /**
     * Stores the rounds and point ceiling in the controller's settings, ends the current round,
     * then clears the views and shows the reset message through reset.
     */
    public final void initGame(int rounds, int points) {
        getScoreServer().getGameSettings().setRoundsNumber(rounds);
        getScoreServer().getGameSettings().pointCeiling = points;
        getScoreServer().endRound();
        reset();
        getFrame().invalidate();
    }

    // Build all the elements and initialize the UI
    public void init(Dimension screenSize) {
        // UI elements

        ToolTipManager.sharedInstance().setDismissDelay(15 * 1000);

        // initialize the server name panel
        GameSettings settings = scoreServer.getGameSettings();
        settings.addListener(scoreServerPanel);
        scoreServerPanel.settingsChanged(settings);

        // Server name click listener
        scoreServerPanel.nameLabel.addMouseListener(new ServerNameClickListener(scoreServerPanel, settings));

        // On a 1080-pixel-high screen, height is 720 and fontSize is 180; the clock, pause panel
        // and time panel size all derive from fontSize.
        int height = (screenSize.height * 2 / 3);
        int fontSize = height / 4;

        // build the score view
        this.scoreViews[0] = new WinnerPanel(0, Color.BLUE, colorBars[0]);
        this.scoreViews[1] = new WinnerPanel(1, Color.RED, colorBars[1]);

        // The dialog gets both score labels so it can assign players to either side.
        PlayerLabel[] players = new PlayerLabel[] { this.scoreViews[0].scoreLabel, this.scoreViews[1].scoreLabel };

        PlayerDialog.instance = new PlayerDialog(players);

        this.pausePanel = new org.welrivel.scoringserver.panels.ScorePanel(fontSize, scoreServer);

        JPanel contentPanel = new JPanel(new VerticalLayout());

        ScorePanel scorePanel = new ScorePanel(scoreViews, this.pausePanel);
        JPanel timePanel = new JPanel(new GridLayout(1, 3));

        timeLabel.setFont(new Font("Serif", Font.PLAIN, fontSize));
        timeLabel.setOpaque(true);
        timeLabel.setForeground(Color.BLACK);
        timeLabel.setBackground(Color.GRAY);
        timeLabel.setHorizontalAlignment(SwingConstants.CENTER);

        contentPanel.add(scorePanel);

        // Build the session footer
        String warningsLabelString = LocalizedMessages.localize("warnings_korean");
        String deductionsLabelString = LocalizedMessages.localize("deductions_korean");

        // This is the length in characters of the longer localized label, passed to both footer
        // rows.
        int labelsWidth = warningsLabelString.length() > deductionsLabelString.length() ? warningsLabelString.length() : deductionsLabelString.length();

        final JPanel propsPanel = new TooltipPanel(this);

        BoxLayout b = new BoxLayout(propsPanel, BoxLayout.PAGE_AXIS);
        propsPanel.setLayout(b);

        propsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE), LocalizedMessages.localize("penalties")));

        propsPanel.setToolTipText(LocalizedMessages.tooltipHtml("game_end_by_penalties_txt"));

        ScorePanel warningPanel = new ScorePanel(warningViews, warningsLabelString, scoreServerPanel, labelsWidth);

        propsPanel.add(warningPanel);

        ControlPanel counterPanel = new ControlPanel(deductionViews, deductionsLabelString, labelsWidth, scoreServer);

        propsPanel.add(counterPanel);

        contentPanel.add(propsPanel);

        // When Settings.redOnLeft is true, the red panel (index 1) takes the left grid cell and
        // blue the right; the clock always sits in the middle cell.
        ScoreDisplayPanel blueScore = playerLabels[Settings.redOnLeft ? 1 : 0];
        timePanel.add(blueScore);

        timePanel.add(timeLabel);

        ScoreDisplayPanel redScore = playerLabels[Settings.redOnLeft ? 0 : 1];
        timePanel.add(redScore);

        // With fontSize 180, the preferred size is 45 by 150.
        timePanel.setPreferredSize(new Dimension(fontSize / 4, fontSize * 5 / 6));
        contentPanel.add(timePanel, 0.5f);

        // screen background
        contentButton.setBackground(Color.white);
        contentButton.add(contentPanel);

        this.add(contentButton);
        this.setVisible(true);

        // Key listeners sit on contentButton, so keyboard control works only while that button has
        // focus.
        contentButton.addKeyListener(new ArrowKeyListener(scoreServer));

        // initialize and start the scoring engine
        scoreServer.addListener(this);
        scoreServer.addCounterListener(this);
        scoreServer.addEventListener(this);
        contentButton.addKeyListener(new KeyboardControlListener(scoreServer));
        scoreServer.addPauseListener(this);
        scoreServer.startServer();

        scoreServer.startPause();

        try {

            GameSettings sharedSettings = scoreServer.getGameSettings();
            // A new broadcaster is created only when none exists or the existing one is no longer
            // alive, so calling init again does not start a second one. Failures are logged and
            // the UI still comes up.
            if (MulticastBroadcaster.instance == null || !MulticastBroadcaster.instance.isAlive()) {
                MulticastBroadcaster.instance = new MulticastBroadcaster(sharedSettings);
                MulticastBroadcaster.instance.start();
            }
        } catch (Exception e) {
            log.error("initialization error:", e);
        }

        // The tooltip switch comes from the global SettingsManager settings, not from the
        // controller's game settings read above.
        settings = SettingsManager.getInstance().getSettings();
        ToolTipManager.sharedInstance().setEnabled(settings.toolTipEnabled);

        // Show the game first time
        getScoreServer().resetAll();
    }

    /**
     * Player numbers are 1-based, so player 1 updates scoreViews[0].
     */
    @Override
    public void update(int player, int points, long elapsed) {
        updateTime(elapsed);
        this.scoreViews[player - 1].setScore(points);
    }

    /**
     * The time is in milliseconds. Subtracting the raw zone offset makes the local-zone formatter
     * print elapsed minutes and seconds: 95000 ms gives "01:35". The minutes wrap at 60, and zero
     * or negative values leave the label unchanged.
     */
    @Override
    public void updateTime(long time) {
        // update the time
        if (time > 0) {
            String timeString = timeFormat.format(new Date(time - TimeZone.getDefault().getRawOffset()));
            timeLabel.setText(timeString);
        }

        // A running clock while the controller reports no game in progress clears the pause panel.
        if (time > 0 && !scoreServer.isInProgress()) {
            pausePanel.reset();
        }

    }

    /**
     * Shows the end message and final scores. A winner above 0 is 1-based, and that side's label
     * starts blinking; 0 leaves both labels still. Index 0 of the Game arrays is player 1 and
     * index 1 is player 2.
     */
    private void showGameEnd() {
        startPause(LocalizedMessages.localize("game_end_txt"));
        this.scoreViews[0].setScore(scoreServer.getGameState().scores[0]);
        this.scoreViews[1].setScore(scoreServer.getGameState().scores[1]);
        if (scoreServer.getGameState().getWinner() > 0) {
            WinnerPanel winner = this.scoreViews[scoreServer.getGameState().getWinner() - 1];
            winner.scoreLabel.active = true;

            winner.scoreLabel.blinkTimer.start();
        }
        game.scoresA[0] = scoreServer.getGameState().scores[0];
        game.scoresA[1] = scoreServer.getGameState().scores[1];

        game.scoresB[0] = scoreServer.getGameState().warnings[0];
        game.scoresB[1] = scoreServer.getGameState().warnings[1];

        game.scoresC[0] = scoreServer.getGameState().deductions[0];
        game.scoresC[1] = scoreServer.getGameState().deductions[1];

        game.rounds = scoreServer.getGameState().round;
        game.points = scoreServer.getGameState().winner;
        game.side = scoreServer.getGameState().getWinner();

        // save the results
        PlayerStore.getInstance().save();

    }

    @Override
    public void startTimeout() {
        startPause(LocalizedMessages.localize("timeout_game_text"));

    }

    /**
     * The pause look is a dark background, a yellow clock and white referee panels, with the menu
     * bar attached. validate lays out the frame again after the menu bar changes.
     */
    public void startPause(String message) {
        contentButton.setBackground(Color.DARK_GRAY);
        pausePanel.showMessage(message);
        timeLabel.setBackground(Color.YELLOW);

        this.setBarColor(Color.WHITE);

        menuController.setEnabled(true);

        menuController.frame.setJMenuBar(menuController);

        menuController.frame.validate();

    }

    /**
     * This undoes the pause look and removes the menu bar. The round number is refreshed from the
     * controller.
     */
    @Override
    public void endPause(long roundTimeLeft) {
        contentButton.setBackground(Color.BLUE);
        timeLabel.setBackground(Color.WHITE);
        pausePanel.reset();
        pausePanel.setRound(scoreServer.getCurrentRound());
        this.setBarColor(Color.GRAY);

        menuController.setEnabled(true);

        menuController.frame.setJMenuBar(null);

        menuController.frame.validate();

    }

    /**
     * Overtime is in milliseconds: 125000 becomes 125 s, shown as "02:05".
     */
    @Override
    public void updatePauseLenght(long overtime) {
        int seconds = (int) (overtime / 1000 % 60);
        int minutes = (int) ((overtime / (1000 * 60)) % 60);
        pausePanel.overtimeLabel.setText(String.format("%02d:%02d", minutes, seconds));
        // This check passes the overtime plus five thresholds to canEndRound. Clearing
        // pausePanel.overtime after the sound limits it to one play until the flag is set again.
        if (pausePanel.canEndRound(overtime + (5L * pausePanel.overtimeThreshold))) {
            if (pausePanel.overtime) {
                pausePanel.overtime = false;
                new SoundPlayer().playEndTimeout();
            }
        }

        // The overtime label blinks while canEndRound accepts the raw overtime; otherwise it turns
        // black and the blinking stops.
        if (pausePanel.canEndRound(overtime)) {
            pausePanel.overtime = false;
            pausePanel.overtimeLabel.blinkEnabled = true;
            pausePanel.overtimeLabel.blinkTimer.start();
        } else {
            pausePanel.overtimeLabel.setForeground(Color.black);
            pausePanel.overtimeLabel.blinkEnabled = false;
            pausePanel.overtimeLabel.blinkTimer.stop();
        }
        pausePanel.roundPanel.validate();
    }

    public GameSessionController getScoreServer() {
        return scoreServer;
    }

    public JFrame getFrame() {
        return frame;
    }

    @Override
    public void timeoutExpired(long elapsed) {
    }

    /**
     * This colours the two per-referee panels, not the ColorBar strips.
     */
    private void setBarColor(Color color) {
        this.playerLabels[0].setBackground(color);

        this.playerLabels[1].setBackground(color);
    }

    /**
     * A locked tally ignores player and ref and clears every per-referee panel and footer counter.
     * Otherwise the 1-based player and the referee's index pick the cell: player 2 with referee
     * index 1 shows tally.counts[1][1].
     */
    @Override
    public void updateCounters(int player, Referee ref, PenaltyTally tally) {

        if (tally.isLocked()) {
            this.playerLabels[0].reset();
            this.playerLabels[1].reset();

            this.warningViews[0].reset();
            this.warningViews[1].reset();

            this.deductionViews[0].reset();
            this.deductionViews[1].reset();
            return;
        }

        int r = ref.index;
        int count = tally.counts[player - 1][r];
        this.playerLabels[player - 1].setValue(r, count);
    }

    /**
     * The warning count goes to the player's own counter, but the score goes to the other side's
     * view: player 1 updates scoreViews[1] and player 2 updates scoreViews[0].
     */
    @Override
    public void updateWarning(int player, int warnings, int score) {
        this.warningViews[player - 1].setCount(warnings);
        this.scoreViews[player == 1 ? 1 : 0].setScore(score);
        if (scoreServer.shouldPause()) {
            showGameEnd();
        }
    }

    /**
     * Unlike warnings, the deduction score updates the same player's view.
     */
    @Override
    public void updateDeduction(int player, int deductions, int score) {
        this.deductionViews[player - 1].setCount(deductions);
        this.scoreViews[player - 1].setScore(score);

        if (scoreServer.shouldPause()) {
            showGameEnd();
        }

    }

    /**
     * If play should stop, the game-end screen is shown with the clock at 00:00. Otherwise the
     * pause screen appears only when the controller is paused, with a golden-point message during
     * a sudden-death pause, and the clock shows the configured pause length. In any other state
     * nothing changes.
     */
    @Override
    public void startPause() {
        if (scoreServer.shouldPause()) {
            contentButton.setBackground(Color.DARK_GRAY);
            timeLabel.setText("00:00");
            showGameEnd();
        } else {
            if (scoreServer.isPaused()) {
                if (scoreServer.isSuddenDeathPaused()) {
                    startPause(LocalizedMessages.localize("pause_golden_point_text"));
                } else {
                    startPause(LocalizedMessages.localize("pause_game_text"));
                }

                String timeString = formatRemainingTime();
                timeLabel.setText(timeString);
            }
        }
    }

    /**
     * Both settings hold seconds, so 90 gives "01:30". The choice uses the static ServerStatus
     * flag rather than the controller's isSuddenDeathPaused.
     */
    private String formatRemainingTime() {
        int time = 0;
        if (ServerStatus.isSuddenDeathPause()) {
            GameSettings settings = getScoreServer().getGameSettings();
            time = settings.suddenDeathPause;
        } else {
            time = getScoreServer().getGameSettings().breakLength;
        }
        int mins = time / 60;
        int secs = time - (mins * 60);
        return String.format("%02d:%02d", mins, secs);
    }

    /**
     * The guard skips the counters while their array slots are still empty. pausePanel and
     * scoreViews are used without checks, so init must have run. Both score views get the same
     * fresh Game.
     */
    public void reset() {

        if (warningViews != null && warningViews.length > 1 && warningViews[0] != null) {
            this.warningViews[0].setCount(0);
            this.warningViews[1].setCount(0);
            this.warningViews[0].setCount(0);
            this.warningViews[1].setCount(0);
        }
        pausePanel.setRound(1);
        pausePanel.reset();

        this.scoreViews[0].clear();
        this.scoreViews[1].clear();

        game = new Game();

        this.scoreViews[0].setPlayer(game);
        this.scoreViews[1].setPlayer(game);

        timeLabel.setText(formatRemainingTime());
        startPause(LocalizedMessages.localize("game_reset_txt"));

    }

    /**
     * The icon lookup is wrapped in a Throwable catch, so a missing resource only prints a note.
     * init runs before pack, so the preferred size is computed with all components in place.
     */
    public static void main(String[] args) {
        try {
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            ScoreDisplayUI panel = new ScoreDisplayUI();

            // Add contents to the frame.
            frame.add(panel);

            // set the icon
            try {
                java.net.URL url = ScoreDisplayUI.class.getResource("/images/appl_icon.jpg");
                BufferedImage imagepeq = ImageIO.read(url);
                frame.setIconImage(imagepeq);

            } catch (Throwable missingIcon) {

                System.err.print("icon not found");
            }

            Dimension size = frame.getToolkit().getScreenSize();
            panel.setPreferredSize(size);

            // initialize the panel
            panel.init(size);

            // display
            frame.setPreferredSize(size);
            frame.setResizable(true);
            frame.pack();
            frame.setVisible(true);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Referee scoring server. Usage:");
            System.out.println("   java -jar scoreserver.jar");
            System.out.println();
        }

    }

    /**
     * After resetting, any other component in the frame's content pane is removed and this panel
     * is added back. Hiding and showing the frame after pack forces it to be drawn again.
     */
    @Override
    public void resetGame() {
        reset();

        JFrame frame = getFrame();

        Component[] cc = frame.getContentPane().getComponents();

        for (Component c : cc) {
            if (c != this) {
                frame.remove(c);
            }
        }

        frame.add(this);

        this.invalidate();

        frame.invalidate();
        frame.doLayout();

        frame.pack();

        frame.setVisible(false);
        frame.setVisible(true);

    }

    /**
     * The event's player is 1-based. The referee id is resolved to its index, and ScoreCellFlasher
     * runs on its own thread with that side's panel, the panel's current background and that
     * index.
     */
    @Override
    public void update(ScoreEvent e) {
        WinnerPanel view = this.scoreViews[e.getPlayer() - 1];
        Referee r = RefereeRegistry.getInstance().getReferee(e.getReferee());
        int idx = r.index;
        ScoreCellFlasher flasher = new ScoreCellFlasher(view.playerPanel, view.playerPanel.getBackground(), idx);
        new Thread(flasher).start();

    }
}
