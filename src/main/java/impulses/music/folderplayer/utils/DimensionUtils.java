package impulses.music.folderplayer.utils;

import android.content.Context;
import android.graphics.Color;

public class DimensionUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The same hue with 80% of the brightness, e.g. for the status bar under a theme colour.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }
}
