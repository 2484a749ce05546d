package app.ui;

import graphics.Painter;

public abstract class Registrant {
    /**
     * Vector allows duplicates, so each call adds another registry entry.
     */
    public void register() {
        Host.runtime.registry.addElement(this);
    }

    public abstract void handle(Painter painter);

    public abstract void unregister();
}
