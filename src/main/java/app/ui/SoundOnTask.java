/*
 * Task that puts the login screen into mode 2, restarts playback at the stored volume, then
 * applies and saves that volume.
 */
package app.ui;

import app.game2.SoundPlayer;

final class SoundOnTask implements Task {
    SoundOnTask(LoginController host) {
        this.owner = host;
    }

    @Override
    public final void run() {
        LoginScreen screen = this.owner.screen;
        screen.mode = 2;
        screen.updated = true;
        // At volume zero playback is left alone, but the level is still applied and saved below.
        if (LoginScreen.volume > 0) {
            SoundPlayer.stop();
            SoundPlayer.setVolume(LoginScreen.volume);
            SoundPlayer.play();
        }

        SoundLevel.setLevel(LoginScreen.volume);
        GeoMath.saveByte("sound", LoginScreen.volume);
        // The new command's request holds this task.
        this.owner.screen.command = new MenuItem(Strings.getCommandLabel(), new MuteRequest(this));
        this.owner.screen.current = null;
        this.owner.screen.refresh();
    }

    final LoginController owner;
}
