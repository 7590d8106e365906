/*
 * Passes a click to callback.onPlaybackClicked, leaving the response to the host; no fragment
 * state changes here.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

class OpenQueueClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  OpenQueueClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.callback.onPlaybackClicked();
  }
}
