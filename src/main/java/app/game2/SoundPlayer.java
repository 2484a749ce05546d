package app.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import app.ui.GeoMath;

/** The game's sound, a short click, at the volume the settings keep under "sound" (0 to 100). */
public final class SoundPlayer {
    private static int volume = Math.max(0, GeoMath.loadFirstByte("sound"));
    private static Sound click;

    public static void setVolume(int level) {
        volume = level;
    }

    public static void play() {
        if (volume > 0) {
            if (click == null) {
                click = Gdx.audio.newSound(Gdx.files.classpath("sound/click.wav"));
            }
            click.play(volume / 100F);
        }
    }

    public static void stop() {
        if (click != null) {
            click.stop();
        }
    }
}
