package app.ui;

import game.GameCanvas;

final class IpCardAction implements Task
{

	
	// --- 构造与初始化 ---
	IpCardAction(GiftCodeTask giftcodetask, String as[], String s) {
		// 保存字符串数组和卡号
		parts = as;
		card = s;
	}

	/** GiftCodeTask's form: the first part as typed; the second is typed into this prompt. */
	IpCardAction(GiftCodeTask giftcodetask, String first, String s) {
		this(giftcodetask, new String[] {first, null}, s);
	}

	@Override
	public final void run() {
		// 输入为空时弹出对话框，否则用输入内容填充第二项并发送
		if (GameCanvas.choiceDialog.screen.getText().equals(""))
		{
			GameCanvas.showMessage(Strings.serialRequiredText(),
					new DialogReopener(this));
		} else {
			// Writes into the caller's array, which needs at least two elements; empty input shows
			// a dialog and sends nothing.
			parts[1] = GameCanvas.choiceDialog.screen.getText();
			(new StringBuffer("[ip] String card= ")).append(card);
			// Sends the card first, then the two array entries.
			PacketSender.getInstance().sendThreeStrings(card, parts[0], parts[1]);
			GameCanvas.showMessage(Strings.cardSentText());
		}
	}
	
	private final String[] parts;// 字符串数组，第二项由输入内容填充
	private final String card;// 卡号
}
