/*
 * Renames the playlist at HomeActivity.selectedPlaylistIndex to the dialog's text, rejecting blank
 * names and names already in use with an error on the field. After the rename it updates each view
 * that may show the name: the activity's list item, the "allPlaylists" fragment's item and, when a
 * playlist is open, the "playlist" fragment. It then saves all playlists on the thread pool and
 * closes the dialog.
 */
package impulses.music.folderplayer.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import impulses.music.folderplayer.fragments.AllPlaylistsFragment.AllPlaylistsFragment;
import impulses.music.folderplayer.fragments.ViewPlaylistFragment.ViewPlaylistFragment;

class RenamePlaylistClickListener implements View.OnClickListener
{
    RenamePlaylistClickListener(final HomeActivity activity, final EditText editText, final Dialog dialog)
    {
        mActivity =  activity;
        mEditText = editText;
        mDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //checking for same name i.e. already existing playlist
        if(!mEditText.getText().toString().trim().equals(""))
        {
            boolean check = false;
            int i = 0;
            while (i < HomeActivity.playlistStore.getPlaylists().size())
            {
                // Entering the playlist's own current name counts as taken, so it shows the error
                // instead of renaming to the same name.
                if (mEditText.getText().toString().equals(HomeActivity.playlistStore.getPlaylists().get(i).getName()))
                {
                    mEditText.setError("Playlist with same name exists!");
                    check = true;
                    break;
                }
                ++i;
            }
            if(!check) {
                // selectedPlaylistIndex must be a valid index into the store's list, set before
                // this dialog opens. The stored name is the untrimmed text.
                HomeActivity.playlistStore.getPlaylists().get(HomeActivity.selectedPlaylistIndex).setName(mEditText.getText().toString());
                if (mActivity.playlistsAdapter != null)
                    mActivity.playlistsAdapter.notifyItemChanged(HomeActivity.selectedPlaylistIndex);
                AllPlaylistsFragment apf = (AllPlaylistsFragment) mActivity.fragmentManager.findFragmentByTag("allPlaylists");
                if (apf != null)
                    apf.updateItem(HomeActivity.selectedPlaylistIndex);
                if(HomeActivity.isPlaylistOpen)
                {
                    // The fragment is looked up only when isPlaylistOpen is set, and it must then
                    // be attached under the "playlist" tag.
                    ViewPlaylistFragment vpf = (ViewPlaylistFragment) mActivity.fragmentManager.findFragmentByTag("playlist");
                    vpf.onDataChanged();
                }
                new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                mDialog.dismiss();
            }
        }else
            mEditText.setError("Enter Playlist Name!");
    }

    private final HomeActivity mActivity;
    private final EditText mEditText;
    private final Dialog mDialog;
}
