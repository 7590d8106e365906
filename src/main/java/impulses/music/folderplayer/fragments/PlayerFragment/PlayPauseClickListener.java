/*
 * Main play/pause button, with the same logic as the mini-player's. While showReplay is set, a tap
 * requests a replay through callback.onComplete. Otherwise it marks playRequested and toggles
 * playback.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class PlayPauseClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  PlayPauseClickListener(PlayerFragment fragment) {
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
