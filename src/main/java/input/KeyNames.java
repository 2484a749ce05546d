package input;

import com.badlogic.gdx.Input;

public final class KeyNames {
    public static String getKeyName(int keyCode) {
        return Input.Keys.toString(keyCode);
    }
}
