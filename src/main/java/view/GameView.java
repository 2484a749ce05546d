package view;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class GameView extends FitViewport implements View {
    public GameView(float worldWidth, float worldHeight, Camera camera) {
        super(worldWidth, worldHeight, camera);
    }
}
