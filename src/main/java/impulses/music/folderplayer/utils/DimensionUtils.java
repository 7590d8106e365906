package impulses.music.folderplayer.utils;

import android.content.Context;
import android.graphics.Color;

public class DimensionUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Each channel less 25, floored at 0, as the settings screen darkens the status bar.
     */
    public static int darkenColor(int color) {
        return Color.rgb(Math.max(Color.red(color) - 25, 0), Math.max(Color.green(color) - 25, 0),
                Math.max(Color.blue(color) - 25, 0));
    }
}
