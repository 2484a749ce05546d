/*
 * Runnable task that, when run, asks the screen it holds to select a card.
 */
package app.ui;

final class CardSelectTask implements Task {
    private CardBoardScreen screen;

    CardSelectTask(CardBoardScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.selectCard();
    }
}
