/*
 * Passes a click on its view to callback.onControlClicked, which decides what happens.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  ControlClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.callback.onControlClicked();
  }
}
