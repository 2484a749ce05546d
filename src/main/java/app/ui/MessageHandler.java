package app.ui;

import java.util.Vector;

/**
 * Receives UI and messaging events. Vector parameters are raw, so the compiler does not check
 * element types, and callers and implementations must agree on them.
 */
public interface MessageHandler {
   void reset();

   void sendMessage(String text, boolean flag, String extra);

   void clearPending();

   void setStatus(int limit, byte type);

   void handleEvent(ScreenText event);

   void flush();

   void notifyName(String name);

   void updateList(Vector items);

   void showProgress(String text, int progress);

   void removeItem(String item);

   void sendBatch(byte type, byte subType, Vector items, String text);

   void logError(String message);

   void replaceAll(Vector items);

   void setEnabled(int index, boolean enabled);

   void renameItem(String oldName, String newName);

   void selectItem(String item);

   void appendItems(Vector items);

   void setStatus(byte status);

   void compareValues(String first, String second);

   void setTitle(int index, String title);

   void sortItems(byte order, Vector items);

   void mergeEntries(String first, String second, byte type);

   void showProgress();
}
