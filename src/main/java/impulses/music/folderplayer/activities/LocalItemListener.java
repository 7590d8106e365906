/*
 * Forwards a tap in the home screen's local row to the home activity's folder handler, passing the
 * tapped adapter position; long presses return false.
 */
package impulses.music.folderplayer.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

// Home screen's local row: opens the tapped folder
class LocalItemListener extends RecyclerItemClickListener
{
    final HomeSetupTask task;

    LocalItemListener(HomeSetupTask task, RecyclerView recyclerView)
    {
        super(recyclerView);
        this.task = task;

    } // LocalItemListener

    @Override
    public boolean onItemClick(RecyclerView parent, View view, int position, long id)
    {
        // The activity is looked up through the task's reference at tap time, not stored, so the
        // listener follows whatever activity that reference holds then.
        task.homeRef.homeActivity.onFolderSelected(position);
        return true;

    } // onItemClick

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id)
    {
        return false;

    } // onItemLongClick
} // LocalItemListener
