package game;

import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

public class LaunchConfig extends HeadlessApplicationConfiguration {
}
