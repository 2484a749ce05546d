package app.ui;

import app.monitor.Painter;
import game.GameCanvas;
import java.util.Hashtable;

/**
 * The chat bubble over each player, by player id: a new line replaces the player's last one, and
 * a player who leaves the room takes his away (AppController.setTitle).
 */
final class ChatBubble extends Registrant {
    private static final Hashtable byPlayer = new Hashtable();
    /** Frames the bubble still shows; -1 once it is gone. */
    int bubbleTimer = -1;
    String bubbleText = "";
    private final WrappedLabel label = new WrappedLabel();

    static ChatBubble forPlayer(int tag) {
        ChatBubble bubble = (ChatBubble) byPlayer.get(Integer.valueOf(tag));
        if (bubble == null) {
            bubble = new ChatBubble();
            byPlayer.put(Integer.valueOf(tag), bubble);
        }
        return bubble;
    }

    /** Shows the text with its tail at x, y for ticks frames. */
    static void say(int tag, int ticks, int x, int y, String text) {
        ChatBubble bubble = forPlayer(tag);
        bubble.label.layout(ticks, x, y, text);
        // The label is drawn and timed through its player's bubble only.
        GameCanvas.effects.removeElement(bubble.label);
        bubble.bubbleTimer = ticks;
        bubble.bubbleText = text;
        if (!GameCanvas.effects.contains(bubble)) {
            bubble.register();
        }
    }

    @Override
    public final void handle(Painter painter) {
        if (bubbleTimer > 0) {
            label.handle(painter);
        }
    }

    @Override
    public final void tick() {
        if (--bubbleTimer <= 0) {
            bubbleTimer = -1;
            GameCanvas.effects.removeElement(this);
        }
    }
}
