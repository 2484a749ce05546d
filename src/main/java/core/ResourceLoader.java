package core;

import app.monitor.Sprite;
import app.ui.AbilityPanel;
import app.ui.Effect;
import app.ui.Frame;
import app.ui.Resources;

/** Loads the shared images before the first screen is built. */
public final class ResourceLoader {
    public static final ResourceLoader instance = new ResourceLoader();

    public void load() {
        try {
            Frame.icon = Sprite.load("/ui/gift.png");
            Frame.splashSheet = Sprite.load("/ui/splash.png");
            Frame.movingImage = Sprite.load("/ui/cloud.png");
            Frame.cornerImage = Sprite.load("/ui/sun.png");
            Resources.baseImage = Sprite.load("/ui/base.png");
            Effect.markerSprite = Sprite.load("/ui/marker.png");
            AbilityPanel.abilityIcon = Sprite.load("/ui/ability.png");
        } catch (Exception e) {
        }
    }
}
