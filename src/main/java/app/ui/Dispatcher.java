package app.ui;

/**
 * Each run hands a new ActionBinder, built around this dispatcher, to the scheduler on the default
 * context.
 */
final class Dispatcher implements Task { final LevelListScreen screen; Dispatcher(LevelListScreen screen) { this.screen = screen; } @Override public final void run() { Scheduler.INSTANCE.start(Contexts.getDefault(), new ActionBinder(this)); }
    /**
     * The maps a room is played on, which the server names by index: how many, their previews in
     * the icon archive (name + ".png") and their titles.
     */
    static final int count = 10;
    static final String[] names = new String[count], titles = new String[count];

    static {
        for (int i = 0; i < count; i++) {
            names[i] = "map" + i;
            titles[i] = "Bản đồ " + (i + 1);
        }
    }

    /**
     * The lowest graphic level: the map's terrain is drawn from a texture again, rebuilt at once
     * from its carved pixels.
     */
    static void refresh() {
        GameScreen.terrain.rebuild();
    }
}
