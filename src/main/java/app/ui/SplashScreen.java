/*
 * Shows a splash logo centred on a solid background. Each paint tick moves the animation frame up
 * to 3 while under 50 ticks, then back down to 0, where the logo is hidden. The first tick
 * prepares the canvas, and at tick 55 the sheet and the singleton are released and the login
 * screen is reset.
 */
package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

public final class SplashScreen extends Screen
{
    public static SplashScreen instance = new SplashScreen();
    private int ticks = 0;
    private boolean starting = true;
    private boolean visible;
    private int frame = 0;
    
    @Override
    public final void render(Painter painter)
    {
        painter.setColorRgb(7852799);
        painter.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        
        if(!this.visible) return;
        // The sprite row starts at frame * 51, so frame 3 reads the 71x51 region at y=153.
        painter.drawTextureRegion(Frame.splashSheet, 0, frame * 51, 71, 51, 0, GameCanvas.width / 2, GameCanvas.height / 2, 3);
    }

	@Override
	public void paint() {
		int ticks = this.ticks;

        // fade the logo in during the first 50 ticks, then back out
        if (this.visible) {

            if (ticks < 50) {
                if (++this.frame > 3) {
                    this.frame = 3;
                }
            } else if (--this.frame < 0) {
                this.frame = 0;
                this.visible = false;
            }

        }

        // The first paint only prepares the canvas and shows the logo; ticks still advances to 1
        // below.
        if (this.starting) {
            GameCanvas.prepare();
            this.starting = false;
            this.visible = true;
        } else if (ticks == 55) {
        	Frame.splashSheet = null;
            LoginScreen.instance.reset();
            SplashScreen.instance = null;
            return;
        }

        this.ticks++;
	}
}
