/*
 * Holds the client's fixed Vietnamese interface texts, grouped by the screen that uses them, as
 * static methods that take no arguments and return a literal. Each String method hands back the
 * same interned literal on every call. Each array method builds a fresh array per call, so a
 * caller that changes an element changes only its own copy. Many methods return identical text
 * under different names, but each is its own literal, so editing one leaves the others as they
 * were. Texts that end or begin with a space are written to have a number or name joined to them
 * directly.
 */
package app.ui;

/** UI texts. One method per text, because every caller writes Strings.name(). */
public final class Strings {
    /**
     * The constructor is private and every member is static, so the class is never instantiated
     * and callers reach each text as Strings.name().
     */
    private Strings() {}

    // main menu
    public static String subMenuCommandLabel() { return "Trở lại"; }
    public static String mainMenuCommandLabel() { return "Menu"; }
    public static String selectCommandLabel() { return "Chọn"; }
    /**
     * Menu entry titles are written in upper case, like the screen titles settingsTitle, titleText
     * and screenTitle further down.
     */
    public static String playMenuLabel() { return "CHƠI"; }
    public static String infoMenuLabel() { return "THÔNG TIN"; }
    public static String teamMenuLabel() { return "ĐỘI NHÓM"; }
    public static String topUpMenuLabel() { return "NẠP TIỀN"; }
    public static String clanMenuLabel() { return "BANG HỘI"; }
    public static String communityMenuLabel() { return "CỘNG ĐỒNG"; }
    public static String settingsMenuLabel() { return "CÀI ĐẶT"; }
    public static String matchTypeMenuLabel() { return "KIỂU ĐẤU"; }
    public static String roomListLabel() { return "KHU VỰC"; }
    public static String roomScreenLabel() { return "DANH SÁCH PHÒNG"; }
    public static String quickPlayLabel() { return "CHƠI NHANH"; }
    public static String equipmentLabel() { return "TRANG BỊ"; }
    public static String trainingLabel() { return "LUYỆN TẬP"; }
    public static String extraScreenLabel() { return "GAME KHÁC"; }
    public static String wheelLabel() { return "VÒNG QUAY"; }
    public static String giftBoxLabel() { return "HỘP QUÀ"; }
    public static String rankingLabel() { return "XẾP HẠNG"; }
    public static String profileLabel() { return "HỒ SƠ"; }
    public static String friendsLabel() { return "BẠN BÈ"; }
    public static String questsLabel() { return "NHIỆM VỤ"; }
    public static String achievementsLabel() { return "THÀNH TÍCH"; }
    public static String changePasswordLabel() { return "ĐỔI MẬT KHẨU"; }
    /**
     * teamSizeDefaultLabel, teamSizeAutoLabel and teamSizeCustomLabel are offered side by side, so
     * their texts must stay distinct for the player to tell the choices apart.
     */
    public static String teamSizeDefaultLabel() { return "TẤT CẢ"; }
    public static String teamSizeAutoLabel() { return "CÒN CHỖ"; }
    public static String teamSizeCustomLabel() { return "ĐẤU TỰ DO"; }
    public static String characterLabel() { return "CHỌN NHÂN VẬT"; }
    public static String topListLabel() { return "CAO THỦ"; }
    public static String itemsMenuLabel() { return "VẬT PHẨM"; }
    public static String itemPacksLabel() { return "GÓI VẬT PHẨM"; }
    public static String playerNameLabel() { return "Tên"; }
    /**
     * limitSuffix returns the coin unit and maximumSuffix the other currency unit. The same two
     * unit words recur under many names below (balanceUnit and creditUnit, primaryCurrency and
     * secondaryCurrency, coinsText and pointsText, offsetUnit and lengthUnit), each a separate
     * literal to be edited on its own.
     */
    public static String limitSuffix() { return "xu"; }
    public static String maximumSuffix() { return "lượng"; }
    public static String teamPromptText() { return "Bạn có muốn mở trang đội nhóm không?"; }
    public static String shopPromptText() { return "Bạn chưa tham gia bang hội nào."; }
    /**
     * The texts of inputTitleText, inputFirstFieldText and inputSecondFieldText are the old
     * password, the new password and the repeated new password. The generic names carry none of
     * that meaning, so the text is what decides which field each labels.
     */
    public static String inputTitleText() { return "Mật khẩu cũ"; }
    public static String inputFirstFieldText() { return "Mật khẩu mới"; }
    public static String inputSecondFieldText() { return "Nhập lại mật khẩu mới"; }

    // login, account
    public static String passwordChangeSentText() { return "Đã gửi yêu cầu đổi mật khẩu."; }
    /**
     * mismatchMessage and mismatchText both report a repeated password that differs, in slightly
     * different wording. A caller gets whichever one it names, so changing one wording leaves the
     * other screen as it was.
     */
    public static String mismatchMessage() { return "Mật khẩu nhập lại không khớp."; }
    public static String oldPasswordMissingText() { return "Bạn chưa nhập mật khẩu cũ."; }
    public static String newPasswordMissingText() { return "Bạn chưa nhập mật khẩu mới."; }
    public static String connectingText() { return "Đang kết nối..."; }
    public static String mismatchText() { return "Mật khẩu nhập lại không đúng."; }
    public static String userNameRequired() { return "Vui lòng nhập tên đăng nhập."; }
    public static String passwordRequired() { return "Vui lòng nhập mật khẩu."; }
    public static String retypePasswordPrompt() { return "Nhập lại mật khẩu:"; }
    public static String emptyUsernameMessage() { return "Tên đăng nhập không được để trống."; }
    public static String emptyPasswordMessage() { return "Mật khẩu không được để trống."; }
    /**
     * rememberLabel, submitLabel and launchLabel return plain soft-key words: select, close and
     * back. The screen shows the returned text, whatever the method is called.
     */
    public static String rememberLabel() { return "Chọn"; }
    public static String submitLabel() { return "Đóng"; }
    public static String launchLabel() { return "Trở lại"; }
    public static String connectLabel() { return "Đăng nhập"; }
    public static String optionsLabel() { return "Trò chuyện"; }
    public static String dialLabel() { return "Gọi hỗ trợ"; }
    public static String resetLabel() { return "Xóa dữ liệu"; }
    public static String tickerLabel() { return "Tin tức"; }

    // server replies
    public static String serverLookupFailed() { return "Không lấy được danh sách máy chủ, vui lòng thử lại."; }
    public static String requestSucceeded() { return "Kết bạn thành công."; }
    public static String requestRejected() { return "Không thể kết bạn với người này."; }
    public static String requestFailed() { return "Kết bạn thất bại, vui lòng thử lại."; }
    public static String disconnectedMessage() { return "Mất kết nối với máy chủ."; }
    public static String smsUnavailable() { return "Không thể nạp tiền qua tin nhắn lúc này."; }
    /**
     * namePrefix and nameSuffix carry no space at their edges, unlike invitePrefix and
     * inviteSuffix, so anything that joins them around a name has to supply its own separators.
     */
    public static String namePrefix() { return "Người chơi"; }
    public static String nameSuffix() { return "đã được tìm thấy, đang kết bạn..."; }
    public static String emptyListMessage() { return "Không tìm thấy người chơi nào."; }
    public static String pendingNotice() { return "Đang xử lý, vui lòng chờ..."; }

    // room lobby
    public static String setupLabel() { return "Thiết lập"; }
    public static String rosterLabel() { return "Xem thông tin"; }
    public static String runLabel() { return "Đóng"; }
    public static String flushedText() { return "Đang cập nhật..."; }
    public static String emptySlotText() { return "Bạn đã hết vật phẩm này."; }
    /**
     * prefix ends in a space and suffix begins with one. prefix() + 3 + suffix() therefore reads
     * "Mỗi trận chỉ được dùng vật phẩm này 3 lần." with a single space on each side of the number.
     */
    public static String prefix() { return "Mỗi trận chỉ được dùng vật phẩm này "; }
    public static String suffix() { return " lần."; }
    public static String noItemText() { return "Ô này chưa có vật phẩm."; }
    /**
     * limitExceededText ends in a space so the maximum bet can be appended as is, e.g. "Mức cược
     * tối đa là " + 500 gives "Mức cược tối đa là 500".
     */
    public static String limitExceededText() { return "Mức cược tối đa là "; }
    public static String betLabel() { return "Đặt cược"; }
    /**
     * changeStatusLabel is the label StatusLinePrompt passes to GameCanvas.choiceDialog.setup when
     * it asks the host for the room's status line.
     */
    public static String changeStatusLabel() { return "Đổi dòng trạng thái"; }
    public static String playerCountLabel() { return "Số người chơi"; }
    public static String saveContentLabel() { return "Lưu nội dung"; }
    public static String openAndExitLabel() { return "Mở và thoát"; }
    public static String openLabel() { return "Mở"; }
    public static String limitWarningText() { return "Mức cược cao hơn số xu bạn có."; }
    public static String pleaseWaitText() { return "Vui lòng chờ..."; }
    public static String cannotSelectMessage() { return "Bạn đang sẵn sàng, hãy hủy sẵn sàng trước khi rời phòng."; }
    public static String levelTooLowMessage() { return "Bạn không đủ xu cho mức cược của phòng này."; }
    public static String toggleMessage() { return "Đang đổi trạng thái..."; }

    // character carousel
    public static String invitePrefix() { return "Tài khoản "; }
    public static String inviteSuffix() { return " mua nhân vật này bằng lượng?"; }
    public static String unlockedText() { return "Đang mua nhân vật..."; }
    public static String lockedText() { return "Bạn không đủ xu để mua nhân vật này."; }
    public static String insufficientText() { return "Bạn không đủ lượng để mua nhân vật này."; }
    /**
     * limitPrefix ends in a space, ready for the player's balance to be appended directly after
     * "Bạn có".
     */
    public static String limitPrefix() { return "Mua nhân vật này bằng xu? Bạn có "; }

    // shops, inventory, equipment, items
    public static String extraItemPrefix() { return "Công thức"; }
    public static String extraItemLabel() { return "Xem công thức"; }
    public static String abilityLabel() { return "Tiềm năng"; }
    public static String rightMenuLabel() { return "Mặc"; }
    public static String extraMenuLabel() { return "Xong"; }
    public static String title() { return "TRANG BỊ"; }
    public static String balanceUnit() { return "xu"; }
    public static String creditUnit() { return "lượng"; }
    /**
     * levelRequiredPrefix() + 10 + levelRequiredSuffix() gives "Cần đạt cấp 10 để dùng trang bị
     * này.", with both spaces supplied by the two halves.
     */
    public static String levelRequiredPrefix() { return "Cần đạt cấp "; }
    public static String levelRequiredSuffix() { return " để dùng trang bị này."; }
    public static String leftCommandText() { return "Mua"; }
    public static String rightCommandText() { return "Đóng"; }
    public static String extraCommandText() { return "Dùng"; }
    public static String specialPriceLabel() { return "Giá"; }
    public static String specialPriceText() { return "Miễn phí"; }
    public static String primaryCurrency() { return "xu"; }
    public static String secondaryCurrency() { return "lượng"; }
    public static String ownedLabel() { return "Đang có"; }
    public static String quantityUnit() { return "cái"; }
    public static String quantityDialogTitle() { return "SỐ LƯỢNG"; }
    public static String notEnoughMoneyText() { return "Bạn không đủ tiền để mua."; }
    public static String rightCommandLabel() { return "Trở lại"; }
    public static String rangeMinSuffix() { return "xu"; }
    public static String rangeMaxSuffix() { return "lượng"; }
    public static String quantityTitle() { return "Số lượng"; }
    public static String amountUnit() { return "cái"; }
    public static String expiryLabel() { return "Số ngày còn lại"; }
    /**
     * The five stat names are separate methods rather than an array, so the order in which they
     * appear is set wherever they are called, not here.
     */
    public static String firstStatName() { return "Máu"; }
    public static String secondStatName() { return "Tấn công"; }
    public static String thirdStatName() { return "Phòng thủ"; }
    public static String fourthStatName() { return "May mắn"; }
    public static String fifthStatName() { return "Thể lực"; }
    public static String specialBonusText() { return "Tăng chỉ số đặc biệt."; }
    public static String useDaysLabel() { return "Số ngày dùng"; }
    public static String leftKeyText() { return "Trở lại"; }
    public static String titleText() { return "CỬA HÀNG"; }
    public static String primaryOptionText() { return "Mua bằng xu"; }
    public static String secondaryOptionText() { return "Mua bằng lượng"; }
    public static String durationSuffix() { return "ngày"; }
    public static String priceLabel() { return "Giá"; }
    public static String balanceLabel() { return "Tài sản"; }
    /**
     * promptText, costLabel and totalLabel return the same question opening, ending in a space so
     * a price can follow directly. They are three literals, so one purchase question can be
     * reworded without touching the other two.
     */
    public static String promptText() { return "Bạn có muốn mua với giá "; }
    public static String statusMenuLabel() { return "Thông tin"; }
    public static String pendingMessage() { return "Đang gửi yêu cầu..."; }
    public static String defaultText() { return "VẬT PHẨM"; }
    public static String primaryBuyLabel() { return "Mua bằng xu"; }
    public static String secondaryBuyLabel() { return "Mua bằng lượng"; }
    public static String closeKeyLabel() { return "Đóng"; }
    public static String quantityKeyLabel() { return "Số lượng"; }
    public static String secondarySuffix() { return "lượng"; }
    public static String primarySuffix() { return "xu"; }
    public static String daySuffix() { return "ngày"; }
    public static String prefixLabel() { return "Giá"; }
    public static String slotLabel() { return "cái"; }
    public static String costLabel() { return "Bạn có muốn mua với giá "; }
    public static String currencyName() { return "lượng"; }
    public static String loadingEquipmentText() { return "Đang tải trang bị..."; }
    public static String totalLabel() { return "Bạn có muốn mua với giá "; }
    public static String currency() { return "xu"; }

    // lucky wheel
    public static String rewardPrefix() { return "Bạn nhận được "; }
    public static String betterLuckText() { return "Chúc bạn may mắn lần sau."; }
    public static String spinLabel() { return "Quay"; }
    public static String helpLabel() { return "Trở lại"; }
    public static String spinPriceLabel() { return "Giá quay"; }
    public static String coinsText() { return "xu"; }
    public static String pointsText() { return "lượng"; }
    public static String coins() { return "xu"; }

    // player lists
    public static String inviteResponseMessage() { return "Đã gửi lời mời."; }
    public static String waitMessage() { return "Vui lòng chờ giây lát."; }
    public static String chatInviteSentText() { return "Đã gửi lời mời trò chuyện."; }
    public static String findFriendLabel() { return "Tìm bạn"; }
    public static String chatLabel() { return "Trò chuyện"; }
    public static String refreshLabel() { return "Làm mới"; }
    public static String inviteLabel() { return "Mời"; }
    /**
     * searchPrompt ends in a colon and no space, and the typed name is entered separately rather
     * than joined to it.
     */
    public static String searchPrompt() { return "Tên người chơi cần tìm:"; }
    public static String noteLabel() { return "Ghi chú"; }
    public static String playerListTitle() { return "THÀNH VIÊN"; }
    public static String listHeader() { return "Tên / Cấp"; }
    public static String pageLoadingText() { return "Đang tải..."; }

    // two-column list and its menu
    public static String menuSelectText() { return "Ghi chú"; }
    public static String menuActionText() { return "Đóng"; }
    public static String firstCommandLabel() { return "Xem"; }
    public static String secondCommandLabel() { return "Đóng"; }
    public static String leftColumnTitle() { return "Tên"; }
    public static String rightColumnTitle() { return "Trạng thái"; }
    public static String friendRequestText() { return "Đang gửi lời mời kết bạn"; }
    public static String deleteLabel() { return "Xóa"; }
    public static String deleteAllLabel() { return "Xóa tất cả"; }
    public static String viewLabel() { return "Xem"; }
    public static String addFriendLabel() { return "Kết bạn"; }

    // event list
    public static String confirmPrompt() { return "Nhập mật khẩu phòng"; }
    public static String sentNotice() { return "Đang vào phòng..."; }
    public static String primaryKeyLabel() { return "Chọn"; }
    public static String secondaryKeyLabel() { return "Làm mới"; }
    public static String tertiaryKeyLabel() { return "Trở lại"; }
    public static String rebuildMessage() { return "Đang làm mới danh sách..."; }
    public static String itemPrefix() { return "Khu vực"; }
    public static String middleKeyLabel() { return "Vào"; }
    public static String leftKeyLabel() { return "Làm mới"; }
    public static String rightKeyLabel() { return "Trở lại"; }
    public static String entryLabel() { return "Phòng"; }
    public static String headerLabel() { return "KHU VỰC"; }
    /**
     * columnHeader names three columns separated by " / ", as listHeader does for two. Adding a
     * column means lining the header text up with the drawn columns by hand.
     */
    public static String columnHeader() { return "Phòng / Cược / Số người"; }
    public static String resultMessage() { return "Đang tải danh sách phòng..."; }

    // list with details
    public static String prompt() { return "Nhập số xu muốn góp"; }
    public static String mottoLabel() { return "Khẩu hiệu"; }
    public static String sizeLabel() { return "Thành viên"; }
    public static String rangeStartSuffix() { return "xu"; }
    public static String rangeEndSuffix() { return "lượng"; }
    public static String tagLabel() { return "Ký hiệu"; }
    public static String timeLeftLabel() { return "Còn lại"; }
    public static String saveChoiceLabel() { return "Lưu lựa chọn"; }
    public static String joinLabel() { return "Tham gia"; }
    public static String contributionPrompt() { return "Nhập số lượng muốn góp"; }
    public static String menuMessage() { return "Đang tải thông tin..."; }
    public static String itemAction3Text() { return "Thông tin"; }
    public static String itemAction4Text() { return "Thành viên"; }
    public static String initializerText() { return "Góp xu"; }
    public static String menuInitializerText() { return "Góp lượng"; }

    // boards, level list, result
    public static String getLevelText() { return "xu"; }
    public static String getMaxText() { return "lượng"; }
    public static String getResumeLabel() { return "Trở lại"; }
    /**
     * giftBoardLines returns a new two-element array on each call: index 0 is the board title and
     * index 1 the instruction line under it.
     */
    public static String[] giftBoardLines() { return new String[] {"HỘP QUÀ", "Chọn một hộp để mở"}; }
    public static String getActionLabel() { return "Mở"; }
    public static String mapChangeSentText() { return "Đã gửi yêu cầu đổi bản đồ."; }
    public static String offsetAction() { return "Mua bằng xu"; }
    public static String lengthAction() { return "Mua bằng lượng"; }
    public static String rightTabLabel() { return "Trở lại"; }
    public static String levelListTitle() { return "GÓI VẬT PHẨM"; }
    public static String positionLabel() { return "Giá"; }
    public static String offsetUnit() { return "xu"; }
    public static String lengthUnit() { return "lượng"; }
    public static String requirementLabel() { return "Yêu cầu"; }
    public static String levelUnit() { return "cấp"; }
    public static String entryPrefix() { return "Công thức"; }
    public static String addPointsQuestion() { return "Bạn có muốn cộng điểm tiềm năng không?"; }
    public static String headerTitle() { return "CÔNG THỨC"; }
    public static String menuLabel() { return "Trở lại"; }
    public static String currentLabel() { return "xu"; }
    public static String maxLabel() { return "lượng"; }

    // settings
    public static String textTooShort() { return "Tên cần tìm phải có ít nhất 4 ký tự."; }
    public static String submitting() { return "Đang tìm kiếm..."; }
    public static String buyingText() { return "Đang mua..."; }
    public static String settingsTitle() { return "CÀI ĐẶT"; }
    public static String soundLabel() { return "Âm thanh"; }
    public static String vibrateLabel() { return "Rung"; }
    public static String graphicLabel() { return "Đồ họa"; }
    public static String drawRgbLabel() { return "Hiệu ứng"; }
    /**
     * onLabel and offLabel are the two values shown beside the sound, vibrate, graphic and effect
     * settings. getCommandLabel and soundItemLabel are the full sound toggle commands.
     */
    public static String onLabel() { return "Bật"; }
    public static String offLabel() { return "Tắt"; }
    public static String getCommandLabel() { return "Tắt âm thanh"; }
    public static String soundItemLabel() { return "Bật âm thanh"; }

    // top-up
    public static String cardSubmittedMessage() { return "Đã gửi mã quà tặng, vui lòng chờ."; }
    public static String serialRequiredText() { return "Vui lòng nhập số sê-ri."; }
    public static String cardSentText() { return "Đã gửi thẻ nạp, vui lòng chờ xử lý."; }
    public static String menuHint() { return "Chọn hình thức nạp"; }
    public static String openLinkPrompt() { return "Bạn có muốn mở trình duyệt không?"; }
    public static String phoneLabel() { return "Nhập mã"; }
    public static String nameLabel() { return "Số sê-ri"; }

    // quests and single tasks
    public static String clearLabel() { return "Đóng"; }
    public static String smsUnsentText() { return "Không gửi được tin nhắn."; }
    public static String openMenuLabel() { return "Đang mở..."; }
    public static String smsSentText() { return "Đã gửi tin nhắn."; }
    public static String smsFailedText() { return "Gửi tin nhắn thất bại."; }

    // shared
    public static String menuTitle() { return "Menu"; }
    public static String closeLabel() { return "Đóng"; }
    public static String cancelLabel() { return "Hủy"; }
    public static String emptyInputMessage() { return "Bạn chưa nhập dữ liệu."; }
    public static String selectLabel() { return "Chọn"; }
    public static String backLabel() { return "Trở lại"; }
    public static String loadingText() { return "Đang tải..."; }
    public static String secondaryLabel() { return "Xong"; }
    public static String doneMessage() { return "Hoàn tất."; }
    public static String confirmText() { return "Bạn có muốn lưu thay đổi trang bị không?"; }
    public static String screenTitle() { return "CỬA HÀNG"; }
    public static String requestWaitText() { return "Đã gửi yêu cầu, vui lòng chờ."; }
    public static String dialogText() { return "Vui lòng chờ..."; }
    public static String rangeLabel() { return "Tài sản"; }
    public static String unitSuffix() { return "xu"; }
    /**
     * inputPrompt ends in a space so the name of what is being entered can be appended directly.
     */
    public static String inputPrompt() { return "Nhập nội dung "; }
    public static String listTitle() { return "DANH SÁCH"; }
    public static String noItemsText() { return "Không có vật phẩm nào."; }
    public static String primaryLabel() { return "Chọn"; }
    public static String coin() { return "lượng"; }
    public static String emptyListLine1() { return "Danh sách trống."; }
    public static String emptyListLine2() { return "Chưa có mục nào"; }
    public static String emptyListLine3() { return "để hiển thị."; }
    public static String levelLabel() { return "Hiện có"; }
    public static String openingLinkText() { return "Đang mở liên kết..."; }

    // arrays: SlotIcon.type indexes iconLabels (39 types), graphicLevel 0..2, list modes 1..4 ([0] is never read)
    /** The ranking's categories, in the order the server numbers them. */
    public static String[] rankingCategoryLabels() { return new String[] { "ĐIỂM", "TRẬN THẮNG", "XU", "LƯỢNG" }; }
    /**
     * The array is rebuilt on each call, so a loop over icons does better to fetch it once.
     * Entries follow SlotIcon.type order, so inserting one shifts the label of every later type.
     */
    public static String[] iconLabels() {
        return new String[] {
            "Bay", "Hồi máu", "Tăng lực", "Bom đôi", "Bom ba", "Bom khoan", "Bom lửa", "Bom băng",
            "Bom độc", "Tàng hình", "Khiên", "Dịch chuyển", "Tăng máu", "Tăng sát thương", "Tăng giáp", "Tăng may mắn",
            "Đạn xuyên", "Đạn nảy", "Tên lửa", "Mưa đạn", "Sấm sét", "Động đất", "Hố đen", "Gió ngược",
            "Hút máu", "Hồi máu đội", "Chắn gió", "Đóng băng", "Gây mù", "Gây ngủ", "Câm lặng", "Đạn chùm",
            "Bom hẹn giờ", "Bom dính", "Mìn", "Tường đất", "Phá giáp", "Nhân đôi", "Siêu đạn" };
    }
    /**
     * Index 0 is the highest level, "Cao", and index 2 the lowest, "Thấp". A graphicLevel outside
     * 0 to 2 has no entry.
     */
    public static String[] graphicLevelNames() { return new String[] { "Cao", "Trung bình", "Thấp" }; }
    /**
     * The slot before the four titles lets mode numbers index the array directly, e.g. mode 2
     * gives "BẠN BÈ" and mode 4 "CAO THỦ".
     */
    public static String[] modeTitles() { return new String[] { "", "XẾP HẠNG", "BẠN BÈ", "NGƯỜI CHƠI", "CAO THỦ" }; }
}
