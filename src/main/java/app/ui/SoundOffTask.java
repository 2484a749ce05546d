/*
 * Mutes sound from the login screen: sets mode 2 and marks it updated, zeroes the shared volume
 * and sound level, saves the byte under "sound", then swaps in a new sound menu item and
 * refreshes.
 */
package app.ui;

final class SoundOffTask implements Task {
    final LoginController owner;

    SoundOffTask(LoginController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoginScreen n = this.owner.screen;
        n.mode = 2;
        n.updated = true;
        LoginScreen.volume = 0;
        SoundLevel.setLevel(0);
        GeoMath.saveByte("sound", LoginScreen.volume);
        this.owner.screen.command = new MenuItem(Strings.soundItemLabel(), new StateFlag(this));
        this.owner.screen.current = null;
        this.owner.screen.refresh();
    }
}
