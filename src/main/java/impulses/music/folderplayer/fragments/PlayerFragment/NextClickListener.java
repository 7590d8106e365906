/*
 * Asks callback.playNext for the next track on click; queue handling lives in the callback.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

class NextClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  NextClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.callback.playNext();
  }
}
