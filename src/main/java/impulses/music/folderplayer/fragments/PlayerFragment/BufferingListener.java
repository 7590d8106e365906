/*
 * Turns MediaPlayer's buffering percentage into the seek bar's secondary progress, so the bar
 * shows how much of the track has loaded.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
  final PlayerFragment fragment;

  BufferingListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    // Example: 40 percent of a 200000 ms track gives 0.4 * 200000 = 80000, the same millisecond
    // units the progress tasks pass to setProgress.
    double ratio = percent / 100.0;
    int bufferingLevel = (int) (mp.getDuration() * ratio);
    if (fragment.seekBar != null) {
      fragment.seekBar.setSecondaryProgress(bufferingLevel);
    }
  }
}
