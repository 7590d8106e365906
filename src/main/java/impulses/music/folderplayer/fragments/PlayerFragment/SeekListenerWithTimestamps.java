/*
 * Seek bar listener that works like SeekListener, keeping the label in step and seeking on
 * release. It also stores the wall-clock times of each drag's start and end in seekStartTime and
 * seekEndTime.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.widget.SeekBar;

class SeekListenerWithTimestamps implements SeekBar.OnSeekBarChangeListener {
  final PlayerFragment fragment;

  SeekListenerWithTimestamps(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    fragment.currentTime = fragment.formatTime(progress);
    fragment.getActivity().runOnUiThread(new SeekTouchTextRunnable(this));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // System.currentTimeMillis gives wall-clock milliseconds, so seekEndTime minus seekStartTime
    // is the drag length, for example 1500 for a 1.5 s drag.
    fragment.seekStartTime = System.currentTimeMillis();
    fragment.isSeeking = true;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    fragment.seekEndTime = System.currentTimeMillis();
    PlayerFragment.mediaPlayer.seekTo(seekBar.getProgress());
    if (PlayerFragment.mediaPlayer.isPlaying()) {
      PlayerFragment.mediaPlayer.start();
    }
    fragment.isSeeking = false;
  }
}
