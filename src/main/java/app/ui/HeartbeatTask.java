package app.ui;

final class HeartbeatTask implements Task {
    private MenuScreen3 screen;
    private final RecordHeader header;

    HeartbeatTask(MenuScreen3 screen, RecordHeader header) {
        this.screen = screen;
        this.header = header;
    }

    @Override
    public final void run() {
        // Posts selection, header kind and next renderer value, then shows the message.
        EventBus.getInstance().post(screen.selected, header.kind, Game.instance.display.renderer.next());
        Game.instance.show(Strings.message());
    }
}
