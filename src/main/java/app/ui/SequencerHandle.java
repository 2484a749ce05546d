/*
 * A task that, when run, forwards to the carousel's notifyParent.
 */
package app.ui;

final class SequencerHandle implements Task {
    private CarouselMenu parent;

    SequencerHandle(CarouselMenu c) { parent = c; }

    @Override
    public final void run() { parent.notifyParent(); }
}
