/*
 * Handles the favourites screen's back button by passing the click to the hosting activity's
 * back-press handling.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FavouritesFragment fragment;

    BackClickListener(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Needs the fragment to be attached, because getActivity() supplies the activity that
        // receives the back press.
        fragment.getActivity().onBackPressed();
    }
}
