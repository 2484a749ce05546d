package app.ui;

/**
 * Each run hands a new ActionBinder, built around this dispatcher, to the scheduler on the default
 * context.
 */
final class Dispatcher implements Task { final LevelListScreen screen; Dispatcher(LevelListScreen screen) { this.screen = screen; } @Override public final void run() { Scheduler.INSTANCE.start(Contexts.getDefault(), new ActionBinder(this)); } }
