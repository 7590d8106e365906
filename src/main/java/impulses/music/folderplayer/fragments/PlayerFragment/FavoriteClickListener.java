/*
 * Toggles the current track's favorite state on click, keeping the heart icon, the isFavorite flag
 * and the favorites list in step. After either branch it starts SaveFavouritesTask on the thread
 * pool executor, which persists the changed list off the UI thread.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.os.AsyncTask;
import android.view.View;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;

class FavoriteClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  FavoriteClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The next click reads isFavorite, not the icon, so the flag and the icon must be changed
    // together in each branch.
    if (fragment.isFavorite) {
      fragment.favoriteButton.setImageResource(R.drawable.ic_borderfavorite_player);
      fragment.isFavorite = false;
      fragment.removeFromFavorites();
    } else {
      fragment.favoriteButton.setImageResource(R.drawable.ic_fillfavorite_player);
      fragment.isFavorite = true;
      fragment.addToFavorites();
    }
    new HomeActivity.SaveFavouritesTask()
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
