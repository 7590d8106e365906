/*
 * Forwards a tap in the home screen's playlists row to the home activity's playlist handler with
 * the tapped adapter position; long presses are not handled and return false.
 */
package impulses.music.folderplayer.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

// Home screen's playlists row: opens the tapped playlist
class PlaylistsItemListener extends RecyclerItemClickListener
{
    final HomeSetupTask task;

    PlaylistsItemListener(HomeSetupTask task, RecyclerView recyclerView)
    {
        super(recyclerView);
        this.task = task;

    } // PlaylistsItemListener

    @Override
    public boolean onItemClick(RecyclerView parent, View view, int position, long id)
    {
        // The task-to-activity chain is read on every tap, so the listener reaches whichever
        // activity the task's reference holds at that moment.
        task.homeRef.homeActivity.onPlaylistSelected(position);
        return true;

    } // onItemClick

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id)
    {
        return false;

    } // onItemLongClick
} // PlaylistsItemListener
