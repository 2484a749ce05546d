package app;

/** The texts of the two files that name app.Strings: the character picker and the pack purchase question. */
public final class Strings {
    private Strings() {}

    // character carousel
    public static String labelTop() { return "Máu"; }
    public static String labelMid() { return "Tấn công"; }
    public static String labelLow() { return "Phòng thủ"; }
    public static String unitScore() { return "xu"; }
    public static String unitBonus() { return "lượng"; }
    public static String viewLabel() { return "Mua bằng xu"; }
    public static String joinLabel() { return "Mua bằng lượng"; }
    /** The left key: buy a character not owned yet, choose one that is. */
    public static String backLabel() { return "Chọn"; }
    public static String secondaryLabel() { return "Xong"; }

    // pack list: the question before buying with lượng
    public static String closeLabel() { return "Bạn có muốn mua gói vật phẩm này bằng lượng không?"; }
}
