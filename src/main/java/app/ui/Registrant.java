/*
 * Base for effects: register appends the instance to GameCanvas.effects, and subclasses supply
 * handle(Painter) and tick.
 */
package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

public abstract class Registrant {
    public void register() {
        GameCanvas.effects.addElement(this);
    }

    public abstract void handle(Painter painter);

    public abstract void tick();
}
