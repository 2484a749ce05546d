package app.ui;

import game.GameCanvas;

// Gửi yêu cầu loại 2, rồi đặt lại mục chọn và trang của màn hình
final class StateResetter2 implements Task {

    private InventoryScreen paket;

    StateResetter2(InventoryScreen screen) {
        this.paket = screen;
    }

    @Override
    public final void run() {
        // After sending request type 2, the screen goes back to its first item and first page.
        PacketSender.getInstance().sendMixedRequest((byte) 2, null, (short) -1, (byte) -1);
        GameCanvas.showLoading(Strings.loadingEquipmentText());
        this.paket.selectedIndex = 0;
        this.paket.pageIndex = 0;
    }
}
