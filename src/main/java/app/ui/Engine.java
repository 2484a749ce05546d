package app.ui;

/** The fonts under the names the menus and the battle read them by. */
public final class Engine {
    public static final Fonts font = Fonts.normal, fonts = Fonts.normal, instance = Fonts.normal,
            renderer = Fonts.normal, textFont = Fonts.normal, bodyFont = Fonts.normal,
            itemFont = Fonts.normal, boldFont = Fonts.normal, subtitleFont = Fonts.normal,
            smallFont = Fonts.normal, tinyFont = Fonts.normal, countFont = Fonts.normal,
            limitFont = Fonts.normal, statFont = Fonts.normal, menuFont = Fonts.normal;
    public static final Fonts titleFont = Fonts.title, headingFont = Fonts.title;
    /** Over the battlefield. */
    public static final Fonts hpFont = Fonts.primary, popupFont = Fonts.highlight;
    public static final Fonts firstTeamFont = new Fonts(0x2060ff);
    public static final Fonts secondTeamFont = new Fonts(0xff3030);

    /** The layout the banner follows; Modes.ALTERNATE is the large touch layout. */
    public static int mode = Modes.NORMAL;

    /** text with every occurrence of from replaced by to. */
    public static String replace(String text, String from, String to) {
        return text.replace(from, to);
    }
}
