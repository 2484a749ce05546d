/*
 * When run, this task sends byte value 2 through the shared PacketSender.
 */
package app.ui;

final class Mode1Action implements Task {
    @Override
    public final void run() {
        PacketSender.getInstance().sendByteValue(2);
    }

    Mode1Action(ModeMenuBuilder modemenuroot) {}
}
