/*
 * Timer task for progress updates. While playback is ready and no drag is in progress, it tints
 * the seek bar, posts the formatted position to the time label and moves the bar to the player's
 * position.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.util.Log;

import java.util.TimerTask;

class PlaybackProgressTask extends TimerTask {
  final PlayerFragment fragment;

  PlaybackProgressTask(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (PlayerFragment.isPlaybackReady) {
      // The tick is skipped during a drag, so it cannot fight the user's thumb, and when the
      // fragment has no activity.
      if (!fragment.isSeeking && fragment.getActivity() != null) {
        fragment.getActivity().runOnUiThread(new ProgressTintRunnable(this));
        // Exceptions are logged under "MEDIA" and only that tick is lost; catching them keeps the
        // java.util.Timer thread from dying.
        try {
          fragment.currentTime = fragment.formatTime(PlayerFragment.mediaPlayer.getCurrentPosition());
          fragment.getActivity().runOnUiThread(new ProgressTextRunnable(this));
          fragment.seekBar.setProgress(PlayerFragment.mediaPlayer.getCurrentPosition());

        } catch (Exception e) {
          Log.e("MEDIA", e.getMessage() + ":");
        }
      }
    }
  }
}
