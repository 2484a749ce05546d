package app.ui;

/**
 * Submit action built by FormValidator; running it refreshes App.config.
 */
final class CacheRefresher implements Task {

    @Override
    public final void run() {
        App.config.refresh();
    }


    CacheRefresher(FormValidator command) {
    }
}
