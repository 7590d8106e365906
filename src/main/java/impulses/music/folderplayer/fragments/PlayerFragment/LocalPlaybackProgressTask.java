/*
 * Timer task for progress updates. While playback is ready and no drag is in progress, it retints
 * the seek bar, posts the formatted position to the time label and moves the bar to the player's
 * position.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.util.Log;

import java.util.TimerTask;

class LocalPlaybackProgressTask extends TimerTask {
  final PlayerFragment fragment;

  LocalPlaybackProgressTask(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (PlayerFragment.isPlaybackReady) {
      // Ticks are skipped during a drag, so the timer does not overwrite the user's thumb
      // position, and while getActivity is null because the fragment is detached.
      if (!fragment.isSeeking && fragment.getActivity() != null) {
        fragment.getActivity().runOnUiThread(new TimerTintRunnable(this));

        // An exception thrown by the player or by formatting is logged under "MEDIA" and only that
        // tick is lost; catching it keeps the Timer thread alive for later ticks.
        try {
          fragment.currentTime = fragment.formatTime(PlayerFragment.mediaPlayer.getCurrentPosition());
          fragment.getActivity().runOnUiThread(new TimerTextRunnable(this));

          fragment.seekBar.setProgress(PlayerFragment.mediaPlayer.getCurrentPosition());

        } catch (Exception e) {
          Log.e("MEDIA", e.getMessage() + ":");
        }
      }
    }
  }
}
