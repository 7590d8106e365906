/*
 * Forwards a tap in the home screen's recents row to the home activity's recent-play handler with
 * the tapped adapter position; long presses are not handled and return false.
 */
package impulses.music.folderplayer.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

// Home screen's recents row: plays the tapped recent song
class RecentsItemListener extends RecyclerItemClickListener
{
    final HomeSetupTask task;

    RecentsItemListener(HomeSetupTask task, RecyclerView recyclerView)
    {
        super(recyclerView);
        this.task = task;

    } // RecentsItemListener

    @Override
    public boolean onItemClick(RecyclerView parent, View view, int position, long id)
    {
        // The activity is found through the task each time a tap arrives, rather than being kept
        // here, so the current reference is used.
        task.homeRef.homeActivity.playRecent(position);
        return true;

    } // onItemClick

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id)
    {
        return false;

    } // onItemLongClick
} // RecentsItemListener
