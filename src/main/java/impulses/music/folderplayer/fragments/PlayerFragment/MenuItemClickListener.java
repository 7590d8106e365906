/*
 * Handles the player overflow menu by matching each item's title. Full Screen toggles the same
 * shared flag and views as a long press on the cover list, and Settings asks the callback to open
 * settings. Add to playlist hands the callback the track at queuePosition in the play queue. Any
 * other title changes nothing, and every click returns true to mark it consumed.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.PlaylistEntry;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
  final OverflowMenuClickListener listener;

  MenuItemClickListener(OverflowMenuClickListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Titles are compared as exact, case-sensitive strings, so a title changed in
    // player_overflow_menu must also be changed here or the item stops working.
    if (item.getTitle().equals("Full Screen")) {
      if (HomeActivity.isFullScreen) {
        HomeActivity.isFullScreen = false;
        listener.fragment.headerView.setVisibility(View.VISIBLE);
        listener.fragment.controlsView.setVisibility(View.VISIBLE);
        listener.fragment.footerView.setVisibility(View.VISIBLE);
        listener.fragment.titleView.setVisibility(View.VISIBLE);

        listener.fragment.callback.onFullScreenChanged();
      } else {
        HomeActivity.isFullScreen = true;
        listener.fragment.headerView.setVisibility(View.GONE);
        listener.fragment.controlsView.setVisibility(View.GONE);
        listener.fragment.footerView.setVisibility(View.GONE);
        listener.fragment.titleView.setVisibility(View.INVISIBLE);
        listener.fragment.callback.onFullScreenChanged();
      }
    } else if (item.getTitle().equals("Settings")) {
      listener.fragment.callback.openSettings();
    } else if (item.getTitle().equals("Add to playlist")) {
      // queuePosition must be a valid index into the queue here.
      PlaylistEntry entry = HomeActivity.playQueue.getTracks().get(HomeActivity.queuePosition);
      listener.fragment.callback.addToPlaylist(entry);
    }
    return true;
  }
}
