/*
 * Toggles full-screen mode when a cover-list item is long-pressed. HomeActivity.isFullScreen is
 * the shared flag, so this listener and the overflow menu's Full Screen item flip the same state.
 * callback.onFullScreenChanged runs after each flip so the host can react.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

class FullScreenItemListener extends RecyclerItemClickListener {
  final PlayerFragment fragment;

  FullScreenItemListener(PlayerFragment fragment, RecyclerView recyclerView) {
    super(recyclerView);
    this.fragment = fragment;
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
  }

  @Override
  public boolean onItemClick(RecyclerView parent, View view, int position, long id) {
    return false;
  }

  @Override
  public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
    // Entering full screen hides the header, controls and footer with GONE, which frees their
    // space, while the title becomes INVISIBLE and keeps its space; leaving restores all four to
    // VISIBLE.
    if (HomeActivity.isFullScreen) {
      HomeActivity.isFullScreen = false;
      fragment.headerView.setVisibility(View.VISIBLE);
      fragment.controlsView.setVisibility(View.VISIBLE);
      fragment.footerView.setVisibility(View.VISIBLE);
      fragment.titleView.setVisibility(View.VISIBLE);

      fragment.callback.onFullScreenChanged();
    } else {
      HomeActivity.isFullScreen = true;
      fragment.headerView.setVisibility(View.GONE);
      fragment.controlsView.setVisibility(View.GONE);
      fragment.footerView.setVisibility(View.GONE);
      fragment.titleView.setVisibility(View.INVISIBLE);
      fragment.callback.onFullScreenChanged();

    }
    return true;
  }
}
