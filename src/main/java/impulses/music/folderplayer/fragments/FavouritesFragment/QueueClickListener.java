/*
 * Sends taps on the add-to-queue icon to the host activity's onAddToQueue through FragmentHost.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.view.View;

class QueueClickListener implements View.OnClickListener {
    final FavouritesFragment fragment;

    QueueClickListener(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.callbacks.onAddToQueue();
    }
}
