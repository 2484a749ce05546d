package app.ui;

import java.util.Vector;

/**
 * Declares the callbacks an implementer supplies so that incoming events, such as login, lost
 * connection, chat, player lists, ready and slot changes, errors and download or link offers,
 * reach the screens.
 */
public interface MessageHandler {
   void lookUpServer();

   void sendSmsIfAllowed(String text, boolean allowed, String number);

   void loggedIn();

   void slotMoved(int playerId, byte slot);

   void addMail(ScreenText mail);

   void connectionLost();

   void showNotice(String text);

   /**
    * The Vector parameters carry no element type, so implementers must cast each element.
    */
   void showFriends(Vector players);

   void showChat(String text, int playerId);

   void showBanner(String text);

   void showRanking(byte style, byte page, Vector players, String title);

   void showError(String message);

   void showPlayersFound(Vector players);

   void setReady(int playerId, boolean ready);

   void sendSms(String text, String number);

   void showCodeAnswer(String text);

   void showDetails(Vector rows);

   void showInvitationAnswer(byte status);

   void offerDownload(String title, String url);

   void playerLeft(int playerId, String text);

   void showClanMembers(byte selected, Vector players);

   void showLink(String body, String url, byte show);

   void showWait();
}
