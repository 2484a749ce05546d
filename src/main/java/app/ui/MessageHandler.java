package app.ui;

import java.util.Vector;

/**
 * Receives UI and messaging events. Vector parameters are raw, so the compiler does not check
 * element types, and callers and implementations must agree on them.
 */
public interface MessageHandler {
   void lookUpServer();

   void sendSmsIfAllowed(String text, boolean flag, String extra);

   void loggedIn();

   void slotMoved(int limit, byte type);

   void addMail(ScreenText event);

   void connectionLost();

   void showNotice(String name);

   void showFriends(Vector items);

   void showChat(String text, int progress);

   void showBanner(String item);

   void showRanking(byte type, byte subType, Vector items, String text);

   void showError(String message);

   void showPlayersFound(Vector items);

   void setReady(int index, boolean enabled);

   void sendSms(String oldName, String newName);

   void showCodeAnswer(String item);

   void showDetails(Vector items);

   void showInvitationAnswer(byte status);

   void offerDownload(String first, String second);

   void playerLeft(int index, String title);

   void showClanMembers(byte order, Vector items);

   void showLink(String first, String second, byte type);

   void showWait();
}
