/*
 * Task that marks the controller started, then starts the HUD and refreshes the game camera.
 */
package app.ui;

final class StartupAction implements Task {
    private Controller controller;

    StartupAction(Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.started = true;
        GameScreen.hud.start();
        GameScreen.camera.update();
    }
}
