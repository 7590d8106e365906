/*
 * Mini-player play/pause button. After a track completes, showReplay is set, so a tap sets
 * replayRequested and hands off to callback.onComplete. Otherwise the tap marks a play request and
 * toggles playback; playRequested stays true until PreparedListener clears it.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class MiniPlayPauseClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  MiniPlayPauseClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (PlayerFragment.showReplay) {
      HomeActivity.replayRequested = true;
      fragment.callback.onComplete();
    } else {
      if (!fragment.playRequested) {
        fragment.playRequested = true;
      }
      fragment.togglePlayPause();
    }
  }
}
