package impulses.music.folderplayer.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import impulses.music.folderplayer.colors.ColorRepository;

class ThemeColorMatcher  implements Runnable {
    final HomeActivity homeActivity;

    ThemeColorMatcher(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        // Get the background drawable of the title bar
        Drawable backgroundDrawable = HomeActivity.titleBar.getBackground();

        // Get the ARGB color value from the drawable
        int color = 0;
        if (backgroundDrawable instanceof ColorDrawable) {
            color = ((ColorDrawable) backgroundDrawable).getColor();
        }

        // Extract the RGB components from the color value
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Convert the RGB color to a string format
        String rgbString = String.format("#%02x%02x%02x", red, green, blue);

        // Pick the accent color whose entry matches the background color
        for (int i = 0; i < ColorRepository.getThemeColors().size(); i++) {
            String color1 = ColorRepository.getThemeColors().get(i);

            if (color1.contains(rgbString)) {
                homeActivity.accentColor = ColorRepository.getAccentColors().get(i);

                System.out.println(i);
            }
        }

        // accentColor must be parseable by Color.parseColor. With no match, its previous value is
        // used.
        homeActivity.accentView.setBackgroundColor(Color.parseColor(homeActivity.accentColor));
        // Background color update
        homeActivity.mHandler.postDelayed(homeActivity.colorUpdateRunnable,400);
    }
}
