/*
 * Pauses the player and asks the callback for the previous track, but only when queuePosition is
 * not 0, so a click on the first track does nothing.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class PreviousClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  PreviousClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (HomeActivity.queuePosition != 0) {
      PlayerFragment.mediaPlayer.pause();
      fragment.callback.playPrevious();
    }
  }
}
