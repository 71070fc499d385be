/*
 * Supplies a fixed palette of sixteen packed color ints, copied into a new list on each getColors
 * call, so every caller gets its own list to change.
 */
package app.dialog;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette {

    public static List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();
        int[] colorsRes = new int[]{0xfff44336, 0xffe91e63, 0xff8a4af3, 0xff673ab7,
                0xff3f51b5, 0xff2196f3, 0xff03a9f4, 0xff009688, 0xff4caf50,0xff8bc34a,
                0xffcddc39, 0xffffeb3b, 0xffffc107, 0xffff9800, 0xffff5722, 0xff000000};
        for (int color : colorsRes) {
            colors.add(color);
        }
        return colors;
    }

    public static final String[] SUPPORT_EMAILS = new String[]{"support@app.example"};
}
