/*
 * Replaces the play queue with the current favourites and asks the host to play them, starting
 * from the first entry.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class PlayAllClickListener implements View.OnClickListener {
    final FavouritesFragment fragment;

    PlayAllClickListener(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An empty favourites list leaves the queue and the host untouched.
        if (HomeActivity.favourites.getTracks().size() > 0) {
            HomeActivity.playQueue.getTracks().clear();
            // Copies the entries one at a time in favourites order. For example, favourites [A,B]
            // make the queue [A,B] with queuePosition 0, which points at A.
            for (int i = 0; i < HomeActivity.favourites.getTracks().size(); i++) {
                HomeActivity.playQueue.getTracks().add(HomeActivity.favourites.getTracks().get(i));
            }
            HomeActivity.queuePosition = 0;

             // The host is called only after the queue and position are set.
             fragment.callbacks.onPlayAll();
        }
    }
}
