/*
 * Posted to the UI thread on each PlaybackProgressTask tick. It tints the seek bar's progress
 * drawable with HomeActivity.accentColor and then calls colorUpdater.update.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import impulses.music.folderplayer.activities.HomeActivity;

class ProgressTintRunnable implements Runnable {
  final PlaybackProgressTask task;

  ProgressTintRunnable(PlaybackProgressTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    float[] hsv = new float[3];
    hsv[0] = HomeActivity.accentHue;
    hsv[1] = 0.8F;
    hsv[2] = 0.5F;
    // SRC_IN keeps the drawable's shape and replaces its color with the accent; Color.parseColor
    // throws IllegalArgumentException if accentColor cannot be parsed.
    task.fragment.seekBar.getProgressDrawable()
        .setColorFilter(
            new PorterDuffColorFilter(Color.parseColor(HomeActivity.accentColor), PorterDuff.Mode.SRC_IN));
    PlayerFragment.colorUpdater.update();
  }
}
