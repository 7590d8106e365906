/*
 * Builds and shows a new popup menu, anchored to the overflow button and inflated from
 * player_overflow_menu, on every click. MenuItemClickListener receives this listener so it can
 * reach the fragment's views and callback.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;
import android.widget.PopupMenu;

import impulses.music.folderplayer.R;

class OverflowMenuClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  OverflowMenuClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    PopupMenu popupMenu = new PopupMenu(fragment.getContext(), fragment.overflowButton);
    popupMenu.getMenuInflater().inflate(R.menu.player_overflow_menu, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
    popupMenu.show();
  }
}
