/*
 * Routes playlist row touches: a tap selects the playlist on the host, and a long press opens an
 * action menu for that row.
 */
package impulses.music.folderplayer.fragments.AllPlaylistsFragment;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

class PlaylistItemClickListener extends RecyclerItemClickListener {
    
    final AllPlaylistsFragment fragment;
    
    PlaylistItemClickListener(AllPlaylistsFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }
    
    @Override
    public boolean onItemClick(RecyclerView parent, View v, final int position, long id) {

        fragment.listener.onPlaylistSelected(position);

        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View v, final int position, long id) {

        // The popup is anchored to the pressed row view. The row's position is fixed into the menu
        // handler now, so a later menu choice acts on the index the row had at press time.
        PopupMenu popup = new PopupMenu(fragment.getContext(), v);

        popup.getMenuInflater().inflate(R.menu.playlist_popup, popup.getMenu());

        popup.setOnMenuItemClickListener(new PlaylistMenuClickListener(this, position));
        popup.show();

        return true;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
