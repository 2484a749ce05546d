/*
 * Task whose run does nothing; both constructors ignore their argument.
 */
package app.ui;

final class NoOpTask implements Task
{
    NoOpTask(final GameScreen2 screen) {
    }

    NoOpTask(final LuckyWheel wheel) {
    }
    
    @Override
    public final void run() {
    }
}
