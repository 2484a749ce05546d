package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

/**
 * User name and password form shown after the splash and after a disconnect. Its menu connects
 * and logs in; mode 3 shows the server soft keys instead of the form's own.
 */
public final class LoginScreen extends Screen {
    public static LoginScreen instance;
    /** Sound volume 0 to 100, kept under "sound". */
    public static byte volume;
    /** Set once the main menu has been shown. */
    public static boolean menuVisible;
    /** 1 keeps the user name and password after a successful login. */
    public static int rememberState = 1;
    public TextBox userBox = new TextBox();
    public TextBox passBox = new TextBox();
    public int selectedIndex;
    /** Soft key of the focused box. */
    public MenuItem activeInput;
    public int mode = 2;
    /** Set when the soft keys must be chosen again. */
    public boolean updated = true;
    /** The sound item of the menu; its owner switches it. */
    public MenuItem command;
    LoginController sound;
    public MenuItem current;
    /** The middle key StartupKeysRestorer puts back; shown while current is unset. */
    public MenuItem tertiary;
    public MenuItem initial;
    public MenuItem primary;
    public MenuItem secondary;
    public MenuItem savedPrimary;
    public MenuItem savedSecondary;
    public int savedSlot;
    public MenuItem rememberButton;
    public MenuItem submitButton;
    public MenuItem launchButton;

    public LoginScreen() {
        volume = (byte) Math.max(0, GeoMath.loadFirstByte("sound"));
        sound = new LoginController(this);
        userBox.setText(GeoMath.loadString("caroun"));
        passBox.setText(GeoMath.loadString("caropass"));
        layoutBox(userBox, GameCanvas.halfHeight - 40);
        layoutBox(passBox, GameCanvas.halfHeight + 10);
        primary = savedPrimary = new MenuItem("Menu", new LoginMenuBuilder(this));
        focus(0);
        savedSecondary = secondary;
    }

    private static void layoutBox(TextBox box, int y) {
        box.x = GameCanvas.baseX - 80;
        box.y = y;
        box.width = 160;
        box.height = 20;
        box.visible = true;
    }

    private void focus(int index) {
        selectedIndex = index;
        userBox.focused = index == 0;
        passBox.focused = index == 1;
        activeInput = (index == 0 ? userBox : passBox).command;
        secondary = activeInput;
        updated = true;
    }

    /** Starts the server lookup and the connection; the login request follows it. */
    public static void launchGame() {
        AppController.getInstance().lookUpServer();
    }

    /** Closes the notice and moves on to the password. */
    public void proceed() {
        GameCanvas.closePopup();
        focus(1);
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        Scenery.drawFrame(g);
        Fonts.normal.drawString(g, "ĐĂNG NHẬP", GameCanvas.baseX, 10, 2);
        Fonts.normal.drawString(g, "Tên đăng nhập", userBox.x, userBox.y - Fonts.normal.getHeight() - 2, 0);
        userBox.draw(g);
        Fonts.normal.drawString(g, "Mật khẩu", passBox.x, passBox.y - Fonts.normal.getHeight() - 2, 0);
        passBox.draw(g);
        super.render(g);
    }

    @Override
    public void paint() {
        userBox.update();
        passBox.update();
        sound.update();
        Scenery.moveClouds();
        // The keys follow the mode every frame: the server tasks switch it without a flag.
        updated = false;
        if (mode == 3) {
            tabLeft = rememberButton;
            tabMiddle = submitButton;
            tabRight = launchButton;
        } else {
            tabLeft = primary;
            tabMiddle = current != null ? current : tertiary;
            tabRight = secondary;
        }
    }

    @Override
    public void handleInput() {
        if (GameCanvas.keyHit[2] || GameCanvas.keyHit[8]) {
            focus(userBox.focused ? 1 : 0);
        }
        if (GameCanvas.touchReleased) {
            if (GameCanvas.isTouchInside(userBox.x, userBox.y, userBox.width, userBox.height)) {
                focus(0);
            } else if (GameCanvas.isTouchInside(passBox.x, passBox.y, passBox.width, passBox.height)) {
                focus(1);
            }
        }
        super.handleInput();
        Screen.clearFlags();
    }

    /** Typed keys go to the focused box, unless a popup (the password confirmation) takes them. */
    @Override
    public void onKey(int keyCode) {
        if (GameCanvas.currentScene == null) {
            (passBox.focused ? passBox : userBox).onKey(keyCode);
        }
    }
}
