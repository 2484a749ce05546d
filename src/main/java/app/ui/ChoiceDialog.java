/*
 * A soft-key dialog that shows a wrapped question above one text entry box, with OK and cancel
 * menu items bound to tasks the caller supplies. setup must run before the first render, because
 * render reads the wrapped lines that setup builds. Each frame, handleInput updates the box and
 * activates it when a touch is released inside it, while key presses go straight to the box.
 */
package app.ui;

import game.GameCanvas;
import game.SoftKeyScreen;
import app.monitor.Painter;

public final class ChoiceDialog extends SoftKeyScreen {
    private String[] optionLabels;
    private Task okAction;
    private Task cancelAction;
    private int offset = 0;
    public TextBox screen;

    /**
     * The constructor places the text box from the canvas size and the layout offset, so the box
     * keeps that position until onResize passes a new width to it.
     */
    public ChoiceDialog() {
        // In the large layout the box and the message text both sit 15 px higher.
        this.offset = GameCanvas.largeLayout ? 15 : 0;
        TextBox c = new TextBox();
        this.screen = c;
       c.height = 20;
       c.x = (GameCanvas.height - GameCanvas.halfHeight) - 48 - this.offset;
       c.y = GameCanvas.width - 40;
       c.width = GameCanvas.halfHeight + 2;
       c.visible = true;
  startPart = c.command;
    }

    @Override
    public final void onResize(int width) {
        this.screen.resize(width);
        super.onResize(width);
    }

    @Override
    public final void render(Painter g) {
        Screen.drawPanel(8, (GameCanvas.height - 102) - this.offset, GameCanvas.width - 16, 69, g);
        // The first line starts 85 px above the bottom and moves up by half the line count times
        // the font height, so longer questions grow upward. For example, 4 lines with a 12 px font
        // start 24 px higher.
        int lineY = GameCanvas.height - 35 - 50 - (this.optionLabels.length >> 1) * Engine.fonts.getHeight();
        for (int i = 0; i < this.optionLabels.length; i++) {
            Engine.fonts.drawString(g, this.optionLabels[i], GameCanvas.baseX,lineY - this.offset, 2);
            lineY = Engine.fonts.getHeight() + lineY;
        }
        this.screen.draw(g);

        super.render(g);
    }

    public final void setup(String question, Task ok, Task cancel, int mode) {
        // The typed text is cleared on each setup.
        this.screen.setText("");
        this.screen.mode = mode;
        this.optionLabels =  Engine.fonts.wrap(question, GameCanvas.width - 40);
        this.okAction = ok;
        this.cancelAction = cancel;
        // Both soft-key items are rebuilt on each setup, so they run the tasks passed in by the
        // latest call.
        rightPart = new MenuItem(Strings.cancelLabel(), this.cancelAction);
        leftPart = new MenuItem("OK", this.okAction);
    }

    @Override
    public final void handleInput() {
        this.screen.update();
        // A touch activates the box only when it is released inside the box's bounds; a touch that
        // is merely held does not.
        if (GameCanvas.touchReleased && GameCanvas.isTouchInside(this.screen.height, this.screen.x, this.screen.y, this.screen.width)) {
            this.screen.activate();
        }
        super.handleInput();
    }

    @Override
    public final void onKey(int keyCode) {
        this.screen.onKey(keyCode);
    }
}
