package app.ui;

import app.monitor.Painter;

/**
 * One-line text box that takes typed key codes. Mode 1 accepts digits only; its soft key removes
 * the last character.
 */
public final class TextBox {
    public int x;
    public int y;
    public int width;
    public int height;
    public int mode;
    public boolean visible;
    public boolean focused;
    public MenuItem command;
    private String text = "";
    private int ticks;

    public TextBox() {
        command = new MenuItem("Xóa", new BackspaceTask(this));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void resize(int width) {
        this.width = width;
    }

    public void activate() {
        focused = true;
    }

    public void close() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    /** Advances the caret blink; called once per frame. */
    public void update() {
        ticks++;
    }

    public void onKey(int keyCode) {
        if (!visible) {
            return;
        }
        // -8 is the clear key; printable codes are the characters themselves.
        if (keyCode == -8) {
            close();
        } else if (keyCode >= 32 && keyCode < 127 && (mode != 1 || keyCode >= '0' && keyCode <= '9')) {
            text += (char) keyCode;
        }
    }

    public void draw(Painter g) {
        if (!visible) {
            return;
        }
        g.setColorRgb(0xffffff);
        g.fillRect(x, y, width, height);
        g.setColorRgb(focused ? 0x6288bb : 0x303030);
        g.drawRect(x, y, width - 1, height - 1);
        String shown = focused && ticks % 10 < 5 ? text + "|" : text;
        // Long text keeps its end in view.
        while (shown.length() > 0 && Fonts.normal.stringWidth(shown) > width - 6) {
            shown = shown.substring(1);
        }
        Fonts.normal.drawString(g, shown, x + 3, y + (height - Fonts.normal.getHeight()) / 2, 0);
    }
}
