/*
 * Sends long presses on favourites rows to the hosting activity through FragmentHost. Its base
 * class takes the RecyclerView, and this fragment passes it the same view it registers the
 * listener on. Plain taps return true without doing anything. The disallow-intercept callback is
 * empty, so requests from child views have no effect here.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

/**
 * Only long presses act here. position is handed to the host unchanged.
 */
class ItemLongClickListener extends RecyclerItemClickListener {
    final FavouritesFragment fragment;

    ItemLongClickListener(FavouritesFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);

        this.fragment = fragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onItemClick(RecyclerView rv, View v, int position, long id) {
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView rv, View v, int position, long id) {
         // Needs callbacks to have been set in onAttach.
         fragment.callbacks.onItemLongPress(position);
         return true;
    }
}
