/*
 * Starts a drag of a favourites row as soon as its handle image is pressed. It reaches the
 * fragment through the adapter's DragStarter field.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class HolderTouchListener implements View.OnTouchListener {
    final FavouritesAdapter adapter;
   final FavouritesAdapter.FavouriteViewHolder holder;

    HolderTouchListener(FavouritesAdapter adapter, FavouritesAdapter.FavouriteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            // A drag starts only on the first touch-down; later move and up events are ignored
            // here.
            adapter.fragment.startDrag(holder);
        }
        // Returning false leaves the touch event unconsumed, so other handlers can still receive
        // it.
        return false;
    }
}
