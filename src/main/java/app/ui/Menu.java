package app.ui;

/**
 * Menus are opened, updated and closed through these calls.
 */
public interface Menu {
    public void open();

    public void setListener(PacketBuffer buffer);

    public void close();

    public void update();
}
