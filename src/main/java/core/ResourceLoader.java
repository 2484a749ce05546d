package core;

import app.monitor.Sprite;
import app.ui.AbilityPanel;
import app.ui.Effect;
import app.ui.Frame;
import app.ui.Player;
import app.ui.Resources;

/** Loads the shared images and tables before the first screen is built. */
public final class ResourceLoader {
    public static final ResourceLoader instance = new ResourceLoader();

    public void load() {
        // The lowest aim above the ground for each of the 11 guns, in degrees; the code gives no
        // table, so every gun takes the same plain limit.
        Player.minAngles = new short[11];
        java.util.Arrays.fill(Player.minAngles, (short) 20);
        try {
            Frame.giftIcon = Sprite.load("/ui/gift.png");
            Frame.splashSheet = Sprite.load("/ui/splash.png");
            Frame.cloudImage = Sprite.load("/ui/cloud.png");
            Frame.sunImage = Sprite.load("/ui/sun.png");
            Resources.baseImage = Sprite.load("/ui/base.png");
            Effect.markerSprite = Sprite.load("/ui/marker.png");
            AbilityPanel.abilityIcon = Sprite.load("/ui/ability.png");
        } catch (Exception e) {
        }
    }
}
