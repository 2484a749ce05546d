/*
 * Flips the HP text visibility flag, then saves player data straight away.
 */
package app.ui;

final class HpToggleAction implements Task {
    @Override
    public final void run() {
        Player.hpTextVisible = !Player.hpTextVisible;
        Player.saveData();
    }

    HpToggleAction(BattleMenuBuilder owner) {}
}
