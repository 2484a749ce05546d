package app.ui;

/**
 * Action that submits the selected entry of a {@link app.ui.MenuScreen6}.
 */
final class Dispatcher2 implements Task {
    private MenuScreen6 menu;

    /**
     * Creates a dispatcher.
     * @param menu the target menu.
     */
    Dispatcher2(MenuScreen6 menu) {
        this.menu = menu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ScanState scan = (ScanState) menu.entries.elementAt(menu.selectedIndex);
        // Width and index are narrowed to byte, so values above 127 wrap: index 200 is sent as
        // -56.
        PacketSender.getInstance()
                .sendConditionalPair((byte) scan.width, (byte) 2,
                (byte) menu.selectedIndex);
    }
}
