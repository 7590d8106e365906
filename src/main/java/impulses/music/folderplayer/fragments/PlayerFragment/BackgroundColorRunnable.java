/*
 * Sets the player layout's background to the color paired with the current theme color. It formats
 * ThemeSettings.lastColor as a hex string, finds the theme color entries that contain it, and
 * takes the background color at the same index.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.graphics.Color;

import impulses.music.folderplayer.colors.ColorRepository;
import impulses.music.folderplayer.models.ThemeSettings;

class BackgroundColorRunnable implements Runnable {
  final PlayerFragment.ColorUpdateTask task;

  BackgroundColorRunnable(PlayerFragment.ColorUpdateTask task) {
    this.task = task;
  }

  public void run() {
    int red = Color.red(ThemeSettings.lastColor);
    int green = Color.green(ThemeSettings.lastColor);
    int blue = Color.blue(ThemeSettings.lastColor);

    // Example: red 255, green 128, blue 0 gives "#ff8000", because %02x writes each channel as two
    // lowercase hex digits.
    String rgb = String.format("#%02x%02x%02x", red, green, blue);

    // picks the background color paired with the current theme color
    for (int j = 0; j < ColorRepository.getThemeColors().size(); j++) {
      // Matching is by substring, and the loop never breaks, so the last matching index wins; with
      // no match, backgroundColor keeps its earlier value.
      if (ColorRepository.getThemeColors().get(j).contains(rgb)) {
        task.fragment.backgroundColor = ColorRepository.getBackgroundColors().get(j);
        System.out.println(j);
      }
    }
    // Color.parseColor throws IllegalArgumentException if backgroundColor is not a parsable color
    // string.
    task.fragment.playerLayout.setBackgroundColor(Color.parseColor(task.fragment.backgroundColor));
  }
}
