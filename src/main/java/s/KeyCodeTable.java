/*
 * Turns libGDX key codes into integer codes through the key's upper-cased name: initCodes fills a
 * static name-to-code table, and lookupCode finds a key code's name and reads its code from that
 * table. initCodes must run before any lookup, because an empty table gives 0 for every key.
 */
package s;

import java.util.Hashtable;

import com.badlogic.gdx.Input;

public class KeyCodeTable {

  /**
   * Static name-to-code table shared by both methods; a later put for the same name replaces the
   * earlier value.
   */
  private static final Hashtable<String,Integer> codes = new Hashtable<String,Integer>();

  // Looks up the key's name and returns the code registered for it, or 0 if there is none.
  public static int lookupCode(int keyCode) {

   try {
        String name = Input.Keys.toString(keyCode).toUpperCase();
        // An unknown name makes get return null, and unboxing that throws NullPointerException,
        // which the catch turns into 0.
        int code = codes.get(name);

        System.out.println(keyCode + ": " + name + " " + code);

        return code;

    } catch (Exception e) {
        return 0;
    }
    }

    public static void initCodes() {

     // Letters map to their lowercase character code, so "A" gives 'a', which is 97.
     codes.put("A",  (   int) 'a');
     codes.put("B",  (   int) 'b');
     codes.put("C",  (   int) 'c');
     codes.put("D",  (   int) 'd');
     codes.put("E",  (   int) 'e');
     codes.put("F",  (   int) 'f');
     codes.put("G",  (   int) 'g');
     codes.put("H",  (   int) 'h');
     codes.put("I",  (   int) 'i');
     codes.put("J",  (   int) 'j');
     codes.put("K",  (   int) 'k');
     codes.put("L",  (   int) 'l');
     codes.put("M",  (   int) 'm');
     codes.put("N",  (   int) 'n');
     codes.put("O",  (   int) 'o');
     codes.put("P",  (   int) 'p');
     codes.put("Q",  (   int) 'q');
     codes.put("R",  (   int) 'r');
     codes.put("S",  (   int) 's');
     codes.put("T",  (   int) 't');
     codes.put("U",  (   int) 'u');
     codes.put("V",  (   int) 'v');
     codes.put("W",  (   int) 'w');
     codes.put("X",  (   int) 'x');
     codes.put("Y",  (   int) 'y');
     codes.put("Z",  (   int) 'z');

     codes.put("0",  (   int) '0');
     codes.put("1",  (   int) '1');
     codes.put("2",  (   int) '2');
     codes.put("3",  (   int) '3');
     codes.put("4",  (   int) '4');
     codes.put("5",  (   int) '5');
     codes.put("6",  (   int) '6');
     codes.put("7",  (   int) '7');
     codes.put("8",  (   int) '8');
     codes.put("9",  (   int) '9');

     codes.put("SPACE",  (   int) ' ');

     codes.put("F1",       -21);
     codes.put("F2",       -22);
     codes.put("EQUALS",   -25);
     codes.put("MINUS",    45);
     codes.put("F3",       -23);

     codes.put("UP",       1);
     codes.put("DOWN",     6);
     codes.put("LEFT",     2);
     codes.put("RIGHT",    5);

     codes.put("BACKSPACE",-8);
     codes.put("PERIOD",   46);
     codes.put("AT",       64);
     codes.put("TAB",      -26);
     // BACKSPACE and DELETE share -8, so a caller cannot tell them apart.
     codes.put("DELETE",   -8);
     codes.put("ENTER",    10);

     codes.put(".",        46);
     codes.put("",         47);
     // This second TAB put replaces -26, so TAB maps to -22, the same code as F2.
     codes.put("TAB",      -22);
     codes.put("-",        95);
    }

}
