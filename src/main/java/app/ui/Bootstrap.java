package app.ui;

final class Bootstrap implements Task {

    final MenuBuilder builder;

    Bootstrap(MenuBuilder menuBuilder) {
        this.builder = menuBuilder;
    }

    @Override
    public final void run() {
        // The item is added before menuTop is set, so the top menu already holds it.
        hub.menu.menuRoot.addItem(Strings.menuTitle(), new LimitApplier(this), new Executor(this), 1);
        hub.menu.menuTop = hub.menu.menuRoot;
    }
}
