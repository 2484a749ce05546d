/*
 * Counts a turn down once per wall-clock second and draws the remaining count on the game or board
 * screen. tick must be called repeatedly, and it lowers ticksLeft only when at least 1000 ms have
 * passed and the clock is enabled. reset or start reloads the count from setTurnSeconds, while
 * dismiss and disable stop both ticking and drawing.
 */
package app.ui;

import app.core.GameState;
import app.monitor.Painter;
import game.GameCanvas;

public final class TurnClock {
    private int turnSeconds;
    public int ticksLeft;
    private boolean enabled = true;
    private long lastTick = System.currentTimeMillis();

    public final void setTurnSeconds(byte b) {
        turnSeconds = b;
    }

    public final void draw(Painter graphics) {
        if (enabled) {
            // The top offset is 27 in the large layout and 2 otherwise.
            int i = (GameCanvas.largeLayout ? 25 : 0) + 2;
            if (GameCanvas.screen == GameScreen.current)
                Engine.fonts.drawString(graphics, Integer.toString(ticksLeft), GameCanvas.width - 16, i, 2);
            // rewardTimer rises only on draws while the reward is shown, so "+2" appears for 29
            // draws.
            if (GameCanvas.screen == GameScreen.current && GameState.rewardShown && ++GameState.rewardTimer < 30)
                Engine.fonts.drawString(graphics, "+2", GameCanvas.width - 16, i + 14, 2);
            if (GameCanvas.screen == BoardScreen.current)
                Engine.fonts.drawString(graphics, Integer.toString(ticksLeft), GameCanvas.width - 16, 2, 2);
        }
    }

    public final void dismiss() {
        // This only acts on the local player's turn.
        if (PlayerManager.isLocalTurn()) {
            PlayerManager.players[GameScreen.activeSlot].visible = false;
            PacketSender.getInstance().sendEnd();
            enabled = false;
        }
    }

    public final void tick() {
        boolean update = false;

        if (System.currentTimeMillis() - lastTick >= 1000L) {
            lastTick = System.currentTimeMillis();
            update = true;
        }
        if (update && enabled) {
            ticksLeft--;
            // Past -10, it wakes lock waiters every fifth second (-15, -20, ...).
            if (ticksLeft < -10 && (ticksLeft % 5) == 0)
                synchronized (GameMessageHandler.lock) {
                    GameMessageHandler.lock.notifyAll();
                }
            // When the count reaches zero, any pending local action is cleared.
            if (GameCanvas.screen == GameScreen.current && ticksLeft == 0 &&
                    (PlayerManager.getLocalPlayer()) != null && (PlayerManager.getLocalPlayer()).currentAction != -1)
                (PlayerManager.getLocalPlayer()).currentAction = -1;
        }
    }

    /** Starts the turn countdown again, as reset does. */
    public final void start() {
        reset();
    }

    public final void disable() {
        enabled = false;
    }

    /**
     * Restarts the countdown from the last setTurnSeconds value and turns ticking and drawing back on.
     */
    public final void reset() {
        ticksLeft = turnSeconds;
        enabled = true;
    }
}
