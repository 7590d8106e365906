/*
 * Maps a tap's adapter position to HomeActivity.artists, so the list shown must match it in order.
 * The chosen artist goes into a static field before the fragment's listener is told.
 */
package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

/**
 * A tap makes the artist the one to view and tells the host, which opens it.
 */
final class ArtistItemTouchListener extends RecyclerItemClickListener {
    final ArtistFragment fragment;

    ArtistItemTouchListener(ArtistFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView parent, View view, int position, long id) {
        // Set before the callback so the host finds the new artist when it opens the view.
        HomeActivity.currentArtist = HomeActivity.artists.get(position);
        fragment.listener.onArtistsChanged();
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
        // Returns false, so a long press is not consumed here.
        return false;
    }
}
