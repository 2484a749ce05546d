package app;

/** The texts of the two files that name app.Strings: the character picker and the pack purchase question. */
public final class Strings {
    private Strings() {}

    // character carousel
    public static String hpLabel() { return "Máu"; }
    public static String attackLabel() { return "Tấn công"; }
    public static String defenseLabel() { return "Phòng thủ"; }
    public static String xuUnit() { return "xu"; }
    public static String luongUnit() { return "lượng"; }
    public static String buyWithXuLabel() { return "Mua bằng xu"; }
    public static String buyWithLuongLabel() { return "Mua bằng lượng"; }
    /** The left key: buy a character not owned yet, choose one that is. */
    public static String chooseLabel() { return "Chọn"; }
    public static String doneLabel() { return "Xong"; }

    // pack list: the question before buying with lượng
    public static String buyPackQuestion() { return "Bạn có muốn mua gói vật phẩm này bằng lượng không?"; }
}
