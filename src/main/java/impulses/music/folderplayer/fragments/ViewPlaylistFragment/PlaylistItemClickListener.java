/*
 * Turns taps on playlist rows into onItemClicked calls on the fragment's host, passing the row
 * position, which is the entry's index in the current playlist's track list.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

class PlaylistItemClickListener extends RecyclerItemClickListener {

    final ViewPlaylistFragment fragment;

    PlaylistItemClickListener(final ViewPlaylistFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        fragment.listener.onItemClicked(position);
        return true;
    }

    /**
     * Long presses are reported as handled but trigger nothing; reordering starts from the drag
     * handle through PlaylistTouchListener.
     */
    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return true;
    }
}
