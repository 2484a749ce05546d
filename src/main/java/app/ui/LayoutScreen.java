package app.ui;

/**
 * The screen whose popup ActionHandler closes. No screen of this client opens it, so nothing
 * builds one.
 */
final class LayoutScreen {
}
