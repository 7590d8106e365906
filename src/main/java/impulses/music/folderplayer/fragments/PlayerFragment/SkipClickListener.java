/*
 * Pauses the current track, sets skipRequested and hands off to callback.onComplete. The flag is
 * set first, so it is already true when the callback runs.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class SkipClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  SkipClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    PlayerFragment.mediaPlayer.pause();
    HomeActivity.skipRequested = true;
    fragment.callback.onComplete();
  }
}
