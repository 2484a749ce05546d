package app.ui;

import java.text.Normalizer;
import java.util.Vector;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.monitor.Painter;

/**
 * A text font: libGDX's built-in font in one colour, drawn through the Painter. All fonts have one
 * size, since the screens measure with one font and draw with another. Anchors are the callers'
 * own: 0 left, 1 right, 2 centre; larger values carry the J2ME bits (1 horizontal centre, 8 right,
 * 64 baseline); y is the top of the text unless the baseline bit is set.
 */
public final class Fonts {

    // Parsed from the class path without libGDX running, since metrics are read in static
    // initializers; the glyph texture is made on the first draw. Flipped for the y-down camera.
    private static final BitmapFontData data = new BitmapFontData(
            new FileHandle("com/badlogic/gdx/utils/lsans-15.fnt", Files.FileType.Classpath) { }, true);
    private static final float lineHeight = data.lineHeight;
    private static final float capHeight = data.capHeight;
    private static final float scale = 0.65F;
    private static BitmapFont glyphs;

    /** Dark text on the light panels. */
    public static final Fonts normal = new Fonts(0x000000);
    public static final Fonts title = new Fonts(0x0b3a7e);
    /** Light text over the sky and the battlefield. */
    public static final Fonts primary = new Fonts(0xffffff);
    public static final Fonts highlight = new Fonts(0xffd200);
    public static final Fonts gain = new Fonts(0x00a000);
    public static final Fonts loss = new Fonts(0xe00000);

    public static final Fonts main = normal, standard = normal, text = normal, textFont = normal,
            body = normal, bodyFont = normal, medium = normal, mediumFont = normal, menuFont = normal,
            header = normal, headerFont = normal, caption = normal, bold = normal, small = normal,
            smallFont = normal, regular = normal, wrapping = normal;
    public static final Fonts titleFont = title, large = title, heading = title, sprites = title;

    private final float red, green, blue;

    Fonts(int color) {
        this.red = (color >> 16 & 255) / 255F;
        this.green = (color >> 8 & 255) / 255F;
        this.blue = (color & 255) / 255F;
    }

    public void drawString(Painter g, String text, int x, int y, int anchor) {
        String shown = printable(text);
        int width = measured(shown);
        if (anchor == 1 || (anchor & 8) != 0) {
            x -= width;
        } else if (anchor == 2 || (anchor & 1) != 0) {
            x -= width / 2;
        }
        if ((anchor & 64) != 0) {
            y -= (int) (capHeight * scale);
        }
        if (glyphs == null) {
            glyphs = new BitmapFont(data, (TextureRegion) null, true);
            data.setScale(scale);
        }
        glyphs.setColor(red, green, blue, 1F);
        g.drawText(glyphs, shown, x, y);
    }

    public int stringWidth(String text) {
        return measured(printable(text));
    }

    public int getHeight() {
        return (int) (lineHeight * scale);
    }

    /** Breaks the text at spaces into lines no wider than width; a longer word is cut. */
    public String[] wrap(String text, int width) {
        Vector<String> lines = new Vector<>();
        String line = "";
        String[] words = text.split(" ");
        for (int i = 0; i < words.length; i++) {
            String next = line.length() == 0 ? words[i] : line + " " + words[i];
            if (line.length() > 0 && stringWidth(next) > width) {
                lines.addElement(line);
                next = words[i];
            }
            while (next.length() > 1 && stringWidth(next) > width) {
                int cut = next.length() - 1;
                while (cut > 1 && stringWidth(next.substring(0, cut)) > width) {
                    cut--;
                }
                lines.addElement(next.substring(0, cut));
                next = next.substring(cut);
            }
            line = next;
        }
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    private int measured(String shown) {
        float width = 0;
        for (int i = 0; i < shown.length(); i++) {
            Glyph glyph = data.getGlyph(shown.charAt(i));
            if (glyph != null) {
                width += glyph.xadvance;
            }
        }
        return (int) (width * scale);
    }

    /**
     * The built-in font holds Latin-1 only, so a Vietnamese letter it lacks sheds marks until it
     * has one: ế is drawn as ê, ư as u.
     */
    private static String printable(String text) {
        StringBuilder out = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (data.getGlyph(c) == null) {
                if (out == null) {
                    out = new StringBuilder(text.substring(0, i));
                }
                c = fold(c);
            }
            if (out != null) {
                out.append(c);
            }
        }
        return out == null ? text : out.toString();
    }

    private static char fold(char c) {
        if (c == '\u0111') {
            return 'd';
        }
        if (c == '\u0110') {
            // Latin-1's eth looks the same as the capital d with stroke.
            return '\u00d0';
        }
        String marked = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
        for (int end = marked.length() - 1; end > 0; end--) {
            String letter = Normalizer.normalize(marked.substring(0, end), Normalizer.Form.NFC);
            if (letter.length() == 1 && data.getGlyph(letter.charAt(0)) != null) {
                return letter.charAt(0);
            }
        }
        return c;
    }
}
