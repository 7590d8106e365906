/*
 * Keeps the time label in step with the seek bar and seeks the player when a drag ends. isSeeking
 * is true from touch start to touch stop, so the progress timer tasks do not move the bar during
 * the drag.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
  final PlayerFragment fragment;

  SeekListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // This runs for programmatic changes too, such as the timer's setProgress, so the label
    // updates on every tick as well as during drags.
    fragment.currentTime = fragment.formatTime(progress);
    fragment.getActivity().runOnUiThread(new SeekTextRunnable(this));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    fragment.isSeeking = true;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // The bar's progress is used directly as the seekTo position in milliseconds, matching the
    // getCurrentPosition values the timer writes to the bar.
    PlayerFragment.mediaPlayer.seekTo(seekBar.getProgress());
    if (PlayerFragment.mediaPlayer.isPlaying()) {
      PlayerFragment.mediaPlayer.start();
    }
    fragment.isSeeking = false;
  }
}
