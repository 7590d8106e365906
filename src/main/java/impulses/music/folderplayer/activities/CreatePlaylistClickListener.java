/*
 * Creates a playlist holding every song in HomeActivity.selectedSongs, named from the dialog's
 * field, then empties that selection. A blank or whitespace-only name, or one equal to an existing
 * playlist name, sets an error on the field and keeps the dialog open. After adding to the store
 * it refreshes the activity's playlist list if its adapter exists and the "allPlaylists" fragment
 * if one is attached. It then saves on the thread pool, dismisses the dialog and performs a back
 * press.
 */
package impulses.music.folderplayer.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import impulses.music.folderplayer.fragments.AllPlaylistsFragment.AllPlaylistsFragment;
import impulses.music.folderplayer.models.Playlist;
import impulses.music.folderplayer.models.PlaylistEntry;

class CreatePlaylistClickListener implements View.OnClickListener
{
    CreatePlaylistClickListener(final HomeActivity activity, final EditText editText, final Dialog dialog)
    {
        mActivity = activity;
        mEditText = editText;
        mDialog = dialog;
    }
    @Override
    public void onClick(View view) {
        //checking playlist with same name
        if(!mEditText.getText().toString().trim().equals("")) {
            boolean check = false;
            int i = 0;
            while (i < HomeActivity.playlistStore.getPlaylists().size()) {
                // The raw text is compared here and is also the name stored. If "Rock" exists,
                // entering "Rock " still passes.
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
                for (int x = 0; x < HomeActivity.selectedSongs.size(); ++x) {
                    // Each selected song becomes an entry flagged true with no track, the form
                    // other code matches by song path.
                    PlaylistEntry aux = new PlaylistEntry(true, HomeActivity.selectedSongs.get(x), null);
                    p.getTracks().add(aux);
                }
                HomeActivity.playlistStore.addPlaylist(p);
                // The selection is cleared only after the loop has copied its songs into the new
                // playlist.
                HomeActivity.selectedSongs.clear();
                if (mActivity.playlistsAdapter != null) {
                    mActivity.playlistsAdapter.notifyDataSetChanged();
                    // The list is shown only when the store is non-empty, which always holds right
                    // after the add.
                    if (HomeActivity.playlistStore.getPlaylists().size() > 0) {
                        mActivity.playlistsRecyclerView.setVisibility(View.VISIBLE);
                        mActivity.playlistsEmptyView.setVisibility(View.INVISIBLE);
                    }
                }
                AllPlaylistsFragment apf = (AllPlaylistsFragment) mActivity.fragmentManager.findFragmentByTag("allPlaylists");
                if (apf != null) {
                    apf.refreshList();
                }
                new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                mDialog.dismiss();
                mActivity.onBackPressed();
            }
        }else
            mEditText.setError("Enter Playlist Name!");
    }

    private final HomeActivity mActivity;
    private final EditText mEditText;
    private final Dialog mDialog;
}
