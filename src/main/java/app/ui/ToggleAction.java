/*
 * Flips the static Player.loudspeakerEnabled flag, then saves player data.
 */
package app.ui;

final class ToggleAction implements Task {
    @Override
    public final void run() {
        Player.loudspeakerEnabled = !Player.loudspeakerEnabled;
        Player.saveData();
    }

    ToggleAction(BattleMenuBuilder builder) {
    }
}
