/*
 * Turns row touches on the folder list into calls on the fragment's FolderSelectListener.
 */
package impulses.music.folderplayer.fragments.AllFoldersFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

class FolderItemClickListener extends RecyclerItemClickListener {
    
    final FolderFragment fragment;
    
    FolderItemClickListener(FolderFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }
    
    @Override
    public boolean onItemClick(RecyclerView parent, View v, int position, long id) {

        // The adapter position goes straight to the host as the folder's index in folderStore's
        // list.
        fragment.listener.onFolderSelected(position);
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View v, int position, long id) {

        // Long presses are consumed with no action, so nothing else handles them.
        return true;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
