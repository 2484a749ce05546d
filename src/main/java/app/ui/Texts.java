/*
 * Holds more fixed interface texts, for canvas dialogs, the lobby and one-off messages. Like
 * Strings, each is a static no-argument method returning a literal.
 */
package app.ui;

/** UI texts of the canvas and the lobby; apart from Strings, whose texts of the same names mean other things. */
public final class Texts {
    private Texts() {}

    // game canvas dialogs and soft keys
    public static String okText() { return "Đồng ý"; }
    public static String backText() { return "Trở lại"; }
    public static String selectText() { return "Chọn"; }

    // state text printer
    public static String commandPrefix() { return "#"; }
    public static String processingText() { return "Đang xử lý..."; }

    // equipment menu
    public static String detailsText() { return "Chi tiết"; }
    public static String bagText() { return "Túi đồ"; }

    // room lobby
    public static String mapLabel() { return "Bản đồ"; }
    public static String inviteLabel() { return "Mời"; }
    public static String shopLabel() { return "Cửa hàng"; }
    public static String exitLabel() { return "Rời phòng"; }
    public static String readyLabel() { return "Sẵn sàng"; }
    public static String cancelReadyLabel() { return "Hủy sẵn sàng"; }
    public static String startLabel() { return "Bắt đầu"; }
    public static String refreshLabel() { return "Làm mới"; }
    public static String okLabel() { return "OK"; }
    public static String mailLabel() { return "Hộp thư"; }
    public static String kickLabel() { return "Đuổi"; }
    public static String itemsLabel() { return "Vật phẩm"; }
    public static String itemsTitle() { return "Vật phẩm"; }
    public static String hostLabel() { return "Chủ phòng"; }
    /**
     * goldLabel states bets in thousands of coins, so a shown value of 5 reads as five thousand.
     */
    public static String goldLabel() { return "Cược (nghìn xu)"; }
    public static String currencySuffix() { return "xu"; }

    // single messages
    public static String requestPrefix() { return "Bạn có muốn mua "; }
    public static String requestSuffix() { return " không?"; }
    public static String statusMessage() { return "Đã cập nhật trạng thái."; }
    /**
     * statusTextSavedMessage is what StatusTextSaver shows after storing a non-empty status line;
     * statusMessage is a different text.
     */
    public static String statusTextSavedMessage() { return "Đã lưu dòng trạng thái."; }
    public static String indexSavedMessage() { return "Đã lưu lựa chọn."; }
    public static String resultPublishedMessage() { return "Đã lưu nội dung."; }
    public static String waitText() { return "Vui lòng chờ..."; }
}
