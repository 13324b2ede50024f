/*
 * Turns touch events into key-release handling, and draws text either at once through drawText or
 * by queueing scaled entries in gameTextList. S_KeyOn holds the pressed key, and every release
 * clears it. In the text helpers, type 0 gives black and any other value gives white, and the
 * wrapper forms move y down by 20 first.
 */
package net.braveto.law2;
import android.graphics.Color;
import java.util.ArrayList;

public class MainPaint {
    int S_KeyOn;
    int S_GameState;
    DataManager.Field_Object MyField = new DataManager.Field_Object();
    ArrayList<DataManager.GameText> gameTextList;
    SystemInfo sysInfo;

    public void TouchUpEvent(int touch_x, int touch_y) {
        // S_KeyOn is read before it is zeroed so the released key is kept: in game state 6 at
        // stage 0, letting go of keys 2 to 5 sets MyField.move to 0.
        int k = S_KeyOn;
        S_KeyOn = 0;
        if (S_GameState == 6) {
            if (MyField.stage == 0) {
                if (k == 2 || k == 3 || k == 4 || k == 5) {
                    MyField.move = 0;
                }
            }
        }
    }

    public void TouchMoveEvent(int touch_x, int touch_y) {
        int key = getGameKey(touch_x, touch_y);
        // A move counts as a release only when a key is held and the key under the finger differs,
        // so sliding off a key releases it; with nothing held this does nothing.
        if (S_KeyOn != 0 && key != S_KeyOn) {
            TouchUpEvent(touch_x, touch_y);
        }
    }

    void CopyTextSplit(String str, int x, int y, int type) {
        CopyStringSplit(x, y + 20, str, type);
    }

    void CopyStringSplit(int x, int y, String str, int type) {
        if (str != null) {
            int color;
            if (type == 0) {
                color = Color.BLACK;
            } else {
                color = Color.WHITE;
            }
            int font_size = 12;
            // Each carriage-return piece goes 6 units below the one before, so "a\rb" at y 100
            // draws at 100 and 106.
            String[] tmp = str.split("\r");
            for(int i=0; i<tmp.length; i++) {
                drawText(tmp[i], x, y+i*6, font_size, color, 255, 0);
            }
        }
    }

    void CopyGameText(String str, int x, int y, int type) {
        CopyGameString(x, y + 20, str, type);
    }

    void CopyGameString(int x, int y, String str, int type) {
        if (str != null) {
            int color, font_size = 15;
            if (type == 0) {
                color = Color.BLACK;
            } else {
                color = Color.WHITE;
            }
            DataManager.GameText gametext = new DataManager.GameText();
            gametext.str = str;
            gametext.color = color;
            // Position and font size are scaled and stored here, not drawn.
            gametext.x = x * sysInfo.getScaledX();
            gametext.y = y * sysInfo.getScaledY();
            gametext.fontSize = (int)(font_size * sysInfo.getScaledX());
            gameTextList.add(gametext);
        }
    }

    void CopyText(String str, int x, int y, int type) {
        CopyString6(x, y + 20, str, type);
    }

    void CopyString6(int x, int y, String str, int type) {
        if (str != null) {
            int font_size = 12, color;
            if (type == 0) {
                color = Color.BLACK;
            } else {
                color = Color.WHITE;
            }
            drawText(str, x, y, font_size, color, 255, 0);
        }
    }

    // Splits the trimmed text at the first space found at or after index max.
    String[] CutString(String str, int max) {
        String[] s = new String[2];
        if (str == null) return s;
        String t = str.trim();
        if (t.equals("")) return s;
        if (max < t.length()) {
            // For "hello world" with max 2, the space at index 5 gives "hello" and "world". With
            // no space from max onward, or text no longer than max, s[1] stays null, and null or
            // blank input leaves both entries null.
            for(int i=max; i<t.length(); i++) {
                if (t.charAt(i) == ' ') {
                    s[0] = t.substring(0, i).trim();
                    s[1] = t.substring(i).trim();
                    return s;
                }
            }
            s[0] = t;
            return s;
        }
        s[0]=t;
        return s;
    }

    void RefreshInappButton() {
    }

    void ShowActivityCircle() {
    }
    void HideActivityCircle() {
    }
}
