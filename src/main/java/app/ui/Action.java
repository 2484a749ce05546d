package app.ui;

/** The callbacks that the menus name Action are Tasks. */
public interface Action extends Task {
}
