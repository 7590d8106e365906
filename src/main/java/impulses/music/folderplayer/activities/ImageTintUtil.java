package impulses.music.folderplayer.activities;

import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageTintUtil {
    /**
     * Applies a tint color to an ImageView.
     *
     * @param imageView The ImageView to be tinted.
     * @param color The tint color to be applied (integer color value).
     */
    public static void tintImageView(ImageView imageView, int color) {
        // A null view is ignored, but the view must hold a drawable. MULTIPLY keeps dark pixels
        // dark and turns white into the tint.
        if (imageView != null) {
            imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }
}
