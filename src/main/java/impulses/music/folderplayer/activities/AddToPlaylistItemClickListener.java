/*
 * Adds one entry to the playlist the user taps in a chooser list, unless that playlist already
 * holds the same item. The tapped position indexes HomeActivity.playlistStore's playlists
 * directly, so the list must show them in store order. On success it updates the activity's
 * playlist views, saves all playlists on the thread pool and closes the dialog. A duplicate only
 * shows a toast and leaves the dialog open.
 */
package impulses.music.folderplayer.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import impulses.music.folderplayer.models.Playlist;
import impulses.music.folderplayer.models.PlaylistEntry;

class AddToPlaylistItemClickListener implements AdapterView.OnItemClickListener
{
    AddToPlaylistItemClickListener(final HomeActivity activity, final PlaylistEntry entry, final Dialog dialog)
    {
        mActivity = activity;
        mItem = entry;
        mDialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Playlist p = HomeActivity.playlistStore.getPlaylists().get(i);
        boolean check = false;
        // Entries match only when both are selected and share a song path, or both are unselected
        // and share a stream URL. A selected and an unselected entry never count as duplicates.
        for(PlaylistEntry t : p.getTracks())
        {
            if(mItem.isSelected())
            {
                if(t.isSelected())
                {
                    if(mItem.getSong().getPath().equals(t.getSong().getPath()))
                    {
                        check = true;
                        break;
                    }
                }
            }else
            {
                if(!t.isSelected())
                {
                    if(mItem.getTrack().getStreamUrl().equals(t.getTrack().getStreamUrl()))
                    {
                        check = true;
                        break;
                    }
                }
            }
        }
        if(check)
            Toast.makeText(mActivity.context,"Song already present in Playlist",Toast.LENGTH_SHORT).show();
        else
        {
            p.addTrack(mItem);
            mActivity.playlistsRecyclerView.setVisibility(View.VISIBLE);
            mActivity.playlistsEmptyView.setVisibility(View.INVISIBLE);
            mActivity.playlistsAdapter.notifyDataSetChanged();
            Toast.makeText(mActivity.context, "Added to Playlist : " + p.getName(), Toast.LENGTH_SHORT).show();
            // The save starts after the in-memory add, so it writes the new track.
            new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            mDialog.dismiss();
        }
    }

    private final HomeActivity mActivity;
    private final PlaylistEntry mItem;
    private final Dialog mDialog;
}
