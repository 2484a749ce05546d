package app.ui;

/**
 * The prompt StatusReporter2 answers. No screen of this client opens it, so nothing builds one.
 */
final class StatusPrompt {
}
