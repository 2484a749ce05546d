/*
 * Flips whether the player's aim guide shows and saves the change immediately.
 */
package app.ui;

final class ToggleFlagAction implements Task {
    @Override
    public final void run() {
        Player.aimGuideVisible ^= true;
        Player.saveData();
    }

    ToggleFlagAction(BattleMenuBuilder builder) {
    }
}
