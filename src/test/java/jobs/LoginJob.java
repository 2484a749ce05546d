/*
 * Two login tests against the game server reached through the server.host property; they run in
 * name order, so the refused-then-accepted login comes first. The first serves the address file
 * through a local HTTP server that appends a line end. It then checks that a wrong password keeps
 * the login screen and the right one opens the main menu. The second closes the connection's
 * input, expects the login screen and logs in again with the same account.
 */
package jobs;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import app.ui.GameMenu;
import app.ui.KeyedConnection;
import app.ui.LoginScreen;
import device.Phone;
import game.GameCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.SCREEN)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginJob {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheMainMenu() throws Exception {
        Play.start();
        Play.waitFor("the login screen", () -> GameCanvas.screen == LoginScreen.instance);
        // the address file as an editor saves it, a line end after the port
        String host = System.getProperty("server.host");
        // Port 0 lets the system pick a free loopback port, which is read back below for the
        // property.
        HttpServer file = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        file.createContext("/", x -> {
            // Each request fetches the real file from the saved host and appends \r\n, so the game
            // must read an address that is followed by a line end.
            byte[] body = (new String(new URL("http://" + host + "/srvip/army2.txt").openStream().readAllBytes()) + "\r\n").getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        file.start();
        // From here the game reads the address file through this local server.
        System.setProperty("server.host", "127.0.0.1:" + file.getAddress().getPort());

        Play.login("alice", "wrong");
        Play.waitFor("the refusal", () -> Play.popup().contains("Sai"));
        assertSame(LoginScreen.instance, GameCanvas.screen);

        Play.login("alice", "alice123");
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance && GameMenu.instance != null);
        assertTrue(Play.popup().isEmpty() || !Play.popup().contains("Sai"));
        System.setProperty("server.host", host);
        file.stop(0);
    }

    @Test
    public void theLineDroppedUnderTheGameLogsInAgain() throws Exception {
        Play.loggedIn();
        // The boxes still hold the credentials of the login that opened the menu, so the same
        // account logs in again.
        String user = LoginScreen.instance.userBox.getText(), password = LoginScreen.instance.passBox.getText();
        // the line drops under the game
        KeyedConnection.getInstance().input.close();
        Play.waitFor("the login screen", () -> GameCanvas.screen == LoginScreen.instance);
        Play.login(user, password);
        Play.waitFor("the main menu", () -> GameCanvas.screen == GameMenu.instance);
    }
}
