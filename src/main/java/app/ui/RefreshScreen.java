package app.ui;

/**
 * The screen whose popup RefreshAction2 closes. No screen of this client opens it, so nothing
 * builds one.
 */
final class RefreshScreen {
}
