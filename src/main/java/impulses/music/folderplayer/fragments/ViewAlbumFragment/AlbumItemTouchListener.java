/*
 * Handles taps and long presses on the album's song list, reading songs from
 * HomeActivity.albumSongs by row position. A tap places the song in HomeActivity's shared play
 * queue, marks it current and playing, and asks the fragment's album action listener to play it. A
 * long press opens the local-song bottom sheet for that row.
 */
package impulses.music.folderplayer.fragments.ViewAlbumFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.custombottomsheets.CustomLocalBottomSheetDialog;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.Song;

final class AlbumItemTouchListener extends RecyclerItemClickListener {
    final ViewAlbumFragment viewAlbumFragment;

    AlbumItemTouchListener(ViewAlbumFragment viewAlbumFragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.viewAlbumFragment = viewAlbumFragment;
    }

    @Override
    public boolean onItemClick(RecyclerView parent, View clickedView, int position, long id) {

        // Picks where the song enters the queue and moves queuePosition to it. For an empty queue
        // it becomes entry 0. When the current entry is last, the song is appended after it. With
        // the player hidden, it is appended at the end. Otherwise it is inserted right after the
        // current entry. Example: size 5, position 2, player shown gives an insert at 3, position
        // 3 and size 6.
        Song song = HomeActivity.albumSongs.getSongs().get(position);
        if (HomeActivity.playQueue.getTracks().size() == 0) {
            HomeActivity.queuePosition = 0;
            HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, song, null));
        } else if (HomeActivity.queuePosition == HomeActivity.playQueue.getTracks().size() - 1) {
            HomeActivity.queuePosition = HomeActivity.queuePosition + 1;
            HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, song, null));
        } else if (HomeActivity.playerHidden) {
            HomeActivity.playerHidden = false;
            HomeActivity.queuePosition = HomeActivity.playQueue.getTracks().size();
            HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, song, null));
        } else {
            HomeActivity.playQueue.getTracks().add(++HomeActivity.queuePosition, new PlaylistEntry(true, song, null));
        }
        HomeActivity.currentSong = song;
        HomeActivity.isLocalSong = true;
        HomeActivity.isPaused = false;
        // Set after the branches so the hidden-player case above is chosen before the flag is
        // cleared.
        HomeActivity.playerHidden = false;
        viewAlbumFragment.albumActionListener.playSelectedSong();

        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View v, int position, long id) {
        // The position, song and "Album" source let the sheet act on this row; the tag names it in
        // the fragment manager.
        CustomLocalBottomSheetDialog customLocalBottomSheetDialog =
                new CustomLocalBottomSheetDialog();
        customLocalBottomSheetDialog.setPosition(position);
        customLocalBottomSheetDialog.setSong(viewAlbumFragment.homeActivity.albumSongs.getSongs().get(position));
        customLocalBottomSheetDialog.setSource("Album");
        customLocalBottomSheetDialog.show(
                viewAlbumFragment.homeActivity.getSupportFragmentManager(),
                "local_song_bottom_sheet");
        return true;

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean longPress) {

    }
}
