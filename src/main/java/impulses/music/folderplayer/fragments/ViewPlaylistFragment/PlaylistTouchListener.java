/*
 * Starts dragging its row as soon as a finger goes down on the row's drag handle, without waiting
 * for a long press.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class PlaylistTouchListener implements View.OnTouchListener {

    final PlaylistAdapter adapter;
    final PlaylistAdapter.PlaylistViewHolder holder;

    PlaylistTouchListener(final PlaylistAdapter adapter,
                          final PlaylistAdapter.PlaylistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            adapter.dragStarter.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
