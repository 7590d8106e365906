/*
 * Creates a new playlist holding one given entry, named from the trimmed text of the dialog's
 * field. Blank names and names already used by a playlist set an error on the field and leave the
 * dialog open. On success the playlist goes into HomeActivity.playlistStore, the activity's
 * playlist list is shown and redrawn, the dialog closes and all playlists are saved on the thread
 * pool.
 */
package impulses.music.folderplayer.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import impulses.music.folderplayer.models.Playlist;
import impulses.music.folderplayer.models.PlaylistEntry;

import java.util.ArrayList;
import java.util.List;

class CreatePlaylistWithSongClickListener implements View.OnClickListener
{
    CreatePlaylistWithSongClickListener(final HomeActivity activity, final EditText editText, final PlaylistEntry entry, final Dialog dialog )
    {
        mActivity =  activity;
        mEditText = editText;
        mItem = entry;
        mDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //checking playlist with same name
        if(!mEditText.getText().toString().trim().equals("")) {
            // The check compares the trimmed text, the name the playlist below is created with.
            boolean check = false;
            int i = 0;
            while (i < HomeActivity.playlistStore.getPlaylists().size()) {
                if (mEditText.getText().toString().trim().equals(HomeActivity.playlistStore.getPlaylists().get(i).getName())) {
                    mEditText.setError("Playlist with same name exists!");
                    check = true;
                    break;
                }
                ++i;
            }
            if (!check)
            {
                List<PlaylistEntry> tracks = new ArrayList<>();
                tracks.add(mItem);
                Playlist p = new Playlist(tracks, mEditText.getText().toString().trim());
                HomeActivity.playlistStore.addPlaylist(p);
                // The adapter and views are used without a null check, so this click expects the
                // activity's playlist list to be set up already.
                mActivity.playlistsRecyclerView.setVisibility(View.VISIBLE);
                mActivity.playlistsEmptyView.setVisibility(View.INVISIBLE);
                mActivity.playlistsAdapter.notifyDataSetChanged();
                mDialog.dismiss();
                new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }else
            mEditText.setError("Enter Playlist Name!");
    }

    private final HomeActivity mActivity;
    private final EditText mEditText;
    private final PlaylistEntry mItem;
    private final Dialog mDialog;
}
