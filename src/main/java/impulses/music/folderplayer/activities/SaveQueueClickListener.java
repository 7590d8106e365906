/*
 * Saves the current play queue as a new playlist named by the dialog's text. Blank names and names
 * equal to an existing playlist's set an error on the field and keep the dialog open. Otherwise
 * each queue entry is added to the new playlist in queue order and the playlist goes into the
 * store. The activity's playlist list is then shown and redrawn, everything is saved on the thread
 * pool, and a toast confirms.
 */
package impulses.music.folderplayer.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import impulses.music.folderplayer.models.Playlist;

class SaveQueueClickListener implements View.OnClickListener
{
    SaveQueueClickListener(final HomeActivity activity, final EditText editText, final Dialog dialog)
    {
        mActivity = activity;
        mEditText = editText;
        mDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //checking for playlist with same name
        if(!mEditText.getText().toString().trim().equals("")) {
            boolean check = false;
            int i = 0;
            while (i < HomeActivity.playlistStore.getPlaylists().size()) {
                // The text is compared untrimmed, the same form that becomes the stored name.
                if (mEditText.getText().toString().equals(HomeActivity.playlistStore.getPlaylists().get(i).getName())) {
                    mEditText.setError("Playlist with same name exists!");
                    check = true;
                    break;
                }
                ++i;
            }
            if (!check)
            {
                Playlist p = new Playlist(mEditText.getText().toString());
                // An empty queue still produces a playlist, one with no tracks.
                for (int x = 0; x < HomeActivity.playQueue.getTracks().size(); ++x) {
                    p.getTracks().add(HomeActivity.playQueue.getTracks().get(x));
                }
                HomeActivity.playlistStore.addPlaylist(p);
                mActivity.playlistsRecyclerView.setVisibility(View.VISIBLE);
                mActivity.playlistsEmptyView.setVisibility(View.INVISIBLE);
                mActivity.playlistsAdapter.notifyDataSetChanged();
                new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Toast.makeText(mActivity,"Queue saved!",Toast.LENGTH_SHORT).show();
                mDialog.dismiss();
            }
        }else
            mEditText.setError("Enter Playlist Name!");
    }

    private final HomeActivity mActivity;
    private final EditText mEditText;
    private final Dialog mDialog;
}
