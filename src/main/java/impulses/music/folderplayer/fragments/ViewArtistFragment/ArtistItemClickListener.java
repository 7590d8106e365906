/*
 * Handles taps and long presses on the artist's song list, whose positions index
 * HomeActivity.currentArtist's songs. A tap puts that song into the shared play queue, sets
 * HomeActivity's playback flags and asks the fragment's listener to play it. A long press opens
 * the local song bottom sheet for that song.
 */
package impulses.music.folderplayer.fragments.ViewArtistFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.custombottomsheets.CustomLocalBottomSheetDialog;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.Song;

class ArtistItemClickListener extends RecyclerItemClickListener {

    final ViewArtistFragment fragment;

    ArtistItemClickListener(final ViewArtistFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        Song s = HomeActivity.currentArtist.getSongs().get(position);
        // Put the tapped song right after the current queue position
        if (HomeActivity.playQueue.getTracks().size() == 0) {
            HomeActivity.queuePosition = 0;
            HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, s, null));
        } else if (HomeActivity.queuePosition == HomeActivity.playQueue.getTracks().size() - 1) {
            HomeActivity.queuePosition++;
            HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, s, null));
        } else if (HomeActivity.playerHidden) {
            HomeActivity.playerHidden = false;
            HomeActivity.queuePosition = HomeActivity.playQueue.getTracks().size();
            HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, s, null));
        } else {
            HomeActivity.playQueue.getTracks().add(++HomeActivity.queuePosition, new PlaylistEntry(true, s, null));
        }
        // These flags are written before onSongSelected is called, so the listener finds the new
        // song already current, local, unpaused and with the player shown.
        HomeActivity.currentSong = s;
        HomeActivity.isLocalSong = true;
        HomeActivity.isPaused = false;
        HomeActivity.playerHidden = false;
        fragment.listener.onSongSelected();
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        CustomLocalBottomSheetDialog bottomSheetDialog = new CustomLocalBottomSheetDialog();
        bottomSheetDialog.setPosition(position);
        bottomSheetDialog.setSong(fragment.homeActivity.currentArtist.getSongs().get(position));
        bottomSheetDialog.setSource("Artist");
        bottomSheetDialog.show(fragment.homeActivity.getSupportFragmentManager(), "local_song_bottom_sheet");
        return true;
    }
}
