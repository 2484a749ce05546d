/*
 * Turns server events into UI changes. It fills and attaches list menus, updates lobby slots and
 * chat, shows dialogs, and finds the game server over HTTP before connecting to it. Routing
 * depends on comparing GameCanvas.screen with the static instance fields of each screen, so only
 * the screen that is showing gets updated. The static loaded flag is shared state: lookUpServer
 * sets it after a successful connect and connectionLost clears it. The server's "host:port" reply
 * is also saved to a local file, and loadKey reads that file back.
 */
package app.ui;

import app.platform.Connection;
import com.badlogic.gdx.Net.HttpRequest;
import app.platform.Http.HttpResponse;
import app.platform.Http.ResponseListener;
import game.GameCanvas;
import core.Session;
import app.monitor.Sprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.Vector;

/**
 * The handler for server messages, reached through getInstance. Instance methods carry the
 * MessageHandler callbacks, while the static helpers can be called without an instance.
 */
public final class AppController
        implements MessageHandler {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppController instance;

    /**
     * Creates MenuScreen4 on first use and closes any popup before filling it. It is attached only
     * when the lobby or the game menu is current; on any other screen the list is filled but not
     * attached.
     */
    public static void showList(Vector what) {
        if (MenuScreen4.instance == null) {
            MenuScreen4.instance = new MenuScreen4();
        }
        GameCanvas.closePopup();
        MenuScreen4.instance.showList(what);

        if (GameCanvas.screen == LobbyScreen.instance) {
            MenuScreen4.instance.attach(LobbyScreen.instance);
        } else if (GameCanvas.screen == GameMenu.instance) {
            MenuScreen4.instance.attach(GameMenu.instance);
        }
    }

    @Override
    public final void showFriends(Vector what) {
        if (MenuScreen4.instance == null) {
            MenuScreen4.instance = new MenuScreen4();
        }
        GameCanvas.closePopup();
        MenuScreen4.instance.setItems(2, what);
        if (GameCanvas.screen == LobbyScreen.instance) {
            MenuScreen4.instance.attach(LobbyScreen.instance);
        } else if (GameCanvas.screen == GameScreen.current) {
            MenuScreen4.instance.attach(GameScreen.current);
        } else if (GameCanvas.screen == GameMenu.instance) {
            MenuScreen4.instance.attach(GameMenu.instance);
        }
    }

    @Override
    public final void showClanMembers(byte what, Vector items) {
        if (MenuScreen4.instance == null) {
            MenuScreen4.instance = new MenuScreen4();
        }
        GameCanvas.closePopup();
        MenuScreen4.instance.position = what;
        MenuScreen4.instance.setItems(5, items);
        MenuScreen4.instance.attach(ListMenuScreen2.detailInstance);
    }

    @Override
    public final void showRanking(byte style, byte selected, Vector items, String msg) {
        if (MenuScreen4.instance == null) {
            MenuScreen4.instance = new MenuScreen4();
        }
        GameCanvas.closePopup();
        MenuScreen4.instance.title = msg;
        MenuScreen4.instance.position = selected;
        MenuScreen4.instance.setItems(style, items);
        MenuScreen4.instance.attach(GameMenu.instance);
    }

    /**
     * Returns null both when the local file is absent and when reading it throws, so callers must
     * handle null.
     */
    private static byte[] loadCachedBytes(String filename) {
        try {
            FileHandle file = Gdx.files.local("vt" + filename + ".dat");
            if (file.exists()) {
                return file.readBytes();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads the file that lookUpServer writes the raw response body into, so it returns the last
     * saved reply text, or null if none exists. Bytes become text with the platform default
     * charset, the same one getBytes used when writing.
     */
    public static String loadKey() {
        byte[] val = loadCachedBytes("ARMY2");
        return val == null ? null : new String(val);
    }

    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    // Assigns a downloaded image to the matching entry of the current screen
    public static void setIcon(short column, Sprite icon) {
        // The screen checks are separate ifs, but GameCanvas.screen holds one value, so normally
        // only one branch runs.
        if (GameCanvas.screen == ListMenuScreen2.instance) {
            RecordInfo irow = null;
            for (int i0 = 0; i0 < ListMenuScreen2.instance.entries.size(); i0++) {
                RecordInfo row = (RecordInfo) ListMenuScreen2.instance.entries.elementAt(i0);
                // Only the first entry whose extra equals column gets the icon here, while the
                // MenuScreen4 and lobby loops below update every matching entry.
                if (row.extra == column) {
                    irow = row;
                    break;
                }
            }
            if (irow != null) {
                irow.icon = icon;
            }
        }
        // The detail and result screens take the icon without any column check.
        if (GameCanvas.screen == ListMenuScreen2.detailInstance) {
            ListMenuScreen2.detailInstance.detailEntry.icon = icon;
        }
        if (GameCanvas.screen == MenuScreen4.instance) {
            for (int i0 = 0; i0 < MenuScreen4.instance.items.size(); i0++) {
                DecoderState entry = (DecoderState) MenuScreen4.instance.items.elementAt(i0);
                if (entry.column == column) {
                    entry.icon = icon;
                }
            }
        }
        if (GameCanvas.screen == LobbyScreen.instance) {
            for (int i0 = 0; i0 < LobbyScreen.instance.slots.size(); i0++) {
                DecoderState entry = (DecoderState) LobbyScreen.instance.slots.elementAt(i0);
                if (entry.column == column) {
                    entry.icon = icon;
                }
            }
        }
        if (GameCanvas.screen == ResultScreen.instance) {
            ResultScreen.instance.icon = icon;
        }
    }

    /**
     * While true, lookUpServer sends no request and just shows the failure message; it is reset on
     * connection loss.
     */
    private static boolean loaded;

    @Override
    public final void lookUpServer() {
        if (!loaded) {
            try {
                HttpRequest req = new HttpRequest("GET");
                req.setUrl("http://" + System.getProperty("server.host", "203.0.113.10") + "/srvip/army2.txt");
                req.setHeader("Content-Type", "text/plain");
                req.setHeader("Connection", "close");
                // The listener callbacks may run off the render thread, so every UI or connection
                // step inside them is posted with postRunnable.
                Connection.network.send(req, new ResponseListener() {
                    @Override
                    public void handle(HttpResponse response) {
                        try {
                            String data = response.readBody();

                            // Save the response body to storage
                            try {
                                // The body is saved before it is parsed, so even a malformed reply
                                // is kept, and it overwrites the previous file because append is
                                // false.
                                String filename = "vt" + "ARMY2" + ".dat";
                                Gdx.files.local(filename).writeBytes(data.getBytes(), false);
                            } catch (Exception e) {
                                System.out.println("Error saving file: " + e.getMessage());
                            }

                            // The response has the form "host:port"
                            int colon = data.indexOf(":");

                            // Example: for "alpha:5000\n", colon is 5, host is "alpha" and port is
                            // "5000" once trim drops the newline. With no colon, indexOf gives -1
                            // and substring throws; the catch below then reports the failure. Host
                            // is not trimmed.
                            final String host = data.substring(0, colon);

                            final String port = data.substring(colon + 1).trim();

                            // Connect on the main thread
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // loaded becomes true only after connect returns normally; a
                                    // non-numeric port throws inside this runnable, outside the
                                    // try, and leaves loaded false.
                                    KeyedConnection.getInstance().connect(host, Integer.parseInt(port));
                                    loaded = true;
                                }
                            });

                        } catch (Exception e) {

                            System.out.println("Error processing response: " + e.getMessage());

                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    App.showMessage(Strings.serverLookupFailed());
                                }
                            });

                        }

                    }

                    @Override
                    public void fail(Throwable e) {

                        System.out.println("Network request failed: " + e.getMessage());

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                App.showMessage(Strings.serverLookupFailed());
                            }
                        });

                    }

                });

                // Skips the failure message below once the request has been handed to the network.
                return;
            } catch (Exception e) {
                System.out.println("Error creating network request: " + e.getMessage());
            }
        }

        App.showMessage(Strings.serverLookupFailed());

    }


    @Override
    public final void showChat(String status, int tag) {
        if (LobbyScreen.instance.isOwner()) {
            if (LobbyScreen.mode != 7) {
                LobbyScreen.instance.showSlotMessage(tag, status, 90);
            }
        } else if (GameScreen.current.isOwner()) {
            GameScreen.current.setTitle(tag, status);
        }

    }

    @Override
    public final void slotMoved(int tag, byte status) {
        GameCanvas.closePopup();
        LobbyScreen.instance.moveSlot(tag, status);
    }

    @Override
    public final void setReady(int tag, boolean enable) {
        if (tag == Session.player.currentIndex) {
            GameCanvas.closePopup();
        }
        LobbyScreen scr = LobbyScreen.instance;
        for (int i = 0; i < scr.slots.size(); i++) {
            DecoderState msg = (DecoderState) scr.slots.elementAt(i);
            if (msg.currentIndex == tag) {
                msg.enabled = enable;
            }
        }
    }

    @Override
    public final void showInvitationAnswer(byte status) {
        if (MenuScreen4.instance == null) {
            MenuScreen4.instance = new MenuScreen4();
        }
        if (status == 0) {
            App.showMessage(Strings.requestSucceeded());
            // After a success while MenuScreen4 is shown in mode 2, a byte 0 request is sent.
            if (GameCanvas.screen == MenuScreen4.instance && MenuScreen4.instance.mode == 2) {
                PacketSender.getInstance().sendSimpleByte((byte) 0);
            }
        } else if (status == 2) {
            App.showMessage(Strings.requestRejected());
        } else {
            App.showMessage(Strings.requestFailed());
        }
    }

    @Override
    public final void connectionLost() {
        App.showMessage(Strings.disconnectedMessage());
        // the line is gone: the next login looks the server up and connects again
        loaded = false;
        if (ListMenu.instance != null && ListMenu.instance.items != null) {
            ListMenu.headers = new String[0];
            ListMenu.instance.items.removeAllElements();
        }
        LoginScreen.instance.reset();
    }

    @Override
    public final void showBanner(String who) {
        GameCanvas.messages.enqueue(who);
        GameCanvas.messages.register();
    }

    @Override
    public final void sendSmsIfAllowed(String addr, boolean text, String who) {

        if (!text) {
            App.showMessage(Strings.smsUnavailable());
        } else {
            Session.send(
                    addr,
                    "sms://" + who,
                    new SmsSentNotice(this),
                    new SmsFailedNotice(this));
        }
    }

    @Override
    public final void loggedIn() {
        String pass;
        if (LoginScreen.rememberState == 1) {
            Session.player.name = LoginScreen.instance.userBox.getText();
            GeoMath.saveString("caroun", LoginScreen.instance.userBox.getText());
            pass = LoginScreen.instance.passBox.getText();
        } else {
            Session.player.name = LoginScreen.instance.userBox.getText();
            pass = "";
            GeoMath.saveString("caroun", "");
        }
        GeoMath.saveString("caropass", pass);
        GameCanvas.closePopup();
        GameMenu.instance = new GameMenu();
        GameMenu.instance.reset();
        if (MenuScreen.instance.items.size() != 0) {
            MenuScreen.instance.attach(GameMenu.instance);
        }
    }

    @Override
    public final void addMail(ScreenText msg) {

        if (GameCanvas.screen != MenuScreen.instance) {
            GameCanvas.sprites.frameCount++;
            GameCanvas.sprites.register();
        }

        MenuScreen.instance.items.insertElementAt(msg, 0);

        // Each item takes 40 pixels. Example: with 3 items and height 400, maxScroll is 120 - 300
        // = -180; it turns positive only once the items exceed height minus 100.
        MenuScreen.instance.maxScroll = MenuScreen.instance.items.size() * 40 - (GameCanvas.height - 100);

    }

    @Override
    public final void offerDownload(String title, String address) {
        // The first two dialog items share one DownloadTask, and the third only closes the dialog.
        DownloadTask download = new DownloadTask(this, address);
        GameCanvas.dialogs.show(title,
                new MenuItem("Download", download),
                new MenuItem("", download),
                new MenuItem(Strings.closeLabel(), new DownloadDialogCloser(this)));

        GameCanvas.currentScene = GameCanvas.dialogs;

    }

    @Override
    public final void showCodeAnswer(String who) {
        App.showMessage(who);
    }

    @Override
    public final void sendSms(String who, String name) {
        Session.send(who,
                "sms://" + name,
                new SmsSentNotice(this),
                new SmsFailedNotice(this));
    }

    @Override
    public final void showPlayersFound(Vector rows) {
        if (rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                DecoderState entry = (DecoderState) rows.elementAt(i);
                if (entry.name.equals(GameCanvas.choiceDialog.screen.getText())) {
                    GameCanvas.showAlert(Strings.namePrefix() + " " + entry.name + " " + Strings.nameSuffix());
                    PacketSender.getInstance().sendIndexInt(entry.currentIndex);
                }
            }

        } else {
            App.showMessage(Strings.emptyListMessage());
        }
    }

    @Override
    public final void showError(String text) {
        App.showMessage(text);
    }

    @Override
    public final void playerLeft(int tag, String msg) {
        LobbyScreen.instance.clearSlot(tag);
        if (LobbyScreen.mode != 7) {
            if (tag == Session.player.currentIndex) {
                GameCanvas.dialogs.show(msg, null,
                        new MenuItem("OK", new ExitActionHandler(this)),
                        null);

                GameCanvas.currentScene = GameCanvas.dialogs;
                return;
            }
        } else if (tag == Session.player.currentIndex) {
            ResultScreen.instance.reset();
            return;
        }

        // For other players, their chat bubble is cleared: timer -1 and empty text.
        ChatBubble.forPlayer(tag).bubbleTimer = -1;
        ChatBubble.forPlayer(tag).bubbleText = "";

    }

    @Override
    public final void showWait() {
        GameCanvas.showAlert(Strings.pendingNotice());
    }

    @Override
    public final void showNotice(String value) {
        App.showMessage(value);
    }

    @Override
    public final void showDetails(Vector items) {
        GameCanvas.closePopup();
        if (ListScreen.instance == null) {
            ListScreen.instance = new ListScreen();
        }
        ListScreen.instance.setItems(items);
        ListScreen.instance.reset();
    }

    @Override
    public final void showLink(String body, String addr, byte show) {
        DecoderState sess = Session.player;
        if (sess != null) {
            String myName = sess.name;
            if (myName != null) {
                addr = Engine.replace(addr, "@username", myName);
            }
        }
        ModeTask confirm = new ModeTask(this, show, addr);

        GameCanvas.dialogs.show(body,
                new MenuItem("OK", confirm),
                new MenuItem("", confirm),
                new MenuItem(Strings.cancelLabel(), new CancelAction(this)));
        GameCanvas.currentScene = GameCanvas.dialogs;
    }

}
