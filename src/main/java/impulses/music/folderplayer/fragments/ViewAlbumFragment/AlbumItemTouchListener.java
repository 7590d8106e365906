package impulses.music.folderplayer.fragments.ViewAlbumFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.custombottomsheets.CustomLocalBottomSheetDialog;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.Song;

/**
 * Tapping an album song queues it and plays it. Long-pressing opens that song's options sheet.
 */
final class AlbumItemTouchListener extends RecyclerItemClickListener {
    final ViewAlbumFragment viewAlbumFragment;

    AlbumItemTouchListener(ViewAlbumFragment viewAlbumFragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.viewAlbumFragment = viewAlbumFragment;
    }

    @Override
    public boolean onItemClick(RecyclerView parent, View clickedView, int position, long id) {

        // position must be within the album's song list.
        Song song = HomeActivity.albumSongs.getSongs().get(position);
        if (HomeActivity.playQueue.getEntries().size() == 0) {
            HomeActivity.currentSongIndex = 0;
            PlaylistEntry playlistEntry = new PlaylistEntry(true, song,
                    null);
            HomeActivity.playQueue.getEntries().add(playlistEntry);
        } else if (HomeActivity.currentSongIndex == HomeActivity.playQueue.getEntries().size() - 1) {
            HomeActivity.currentSongIndex = HomeActivity.currentSongIndex + 1;
            PlaylistEntry playlistEntry = new PlaylistEntry(true, song,
                    null);
            HomeActivity.playQueue.getEntries().add(playlistEntry);
        } else if (HomeActivity.isPlayerClosed) {
            HomeActivity.isPlayerClosed = false;
            HomeActivity.currentSongIndex = HomeActivity.playQueue.getEntries().size();
            PlaylistEntry playlistEntry = new PlaylistEntry(true, song,
                    null);
            HomeActivity.playQueue.getEntries().add(playlistEntry);
        } else {
            PlaylistEntry playlistEntry = new PlaylistEntry(true, song,
                    null);
            HomeActivity.playQueue.getEntries().add(++HomeActivity.currentSongIndex, playlistEntry);
        }
        HomeActivity.currentSong = song;
        HomeActivity.isLocalSong = true;
        HomeActivity.isOnlineSong = false;
        HomeActivity.isPlayerClosed = false;
        viewAlbumFragment.albumActionListener.playSelectedSong();

        // Returning true consumes the tap.
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View v, int position, long id) {
        CustomLocalBottomSheetDialog customLocalBottomSheetDialog =
                new CustomLocalBottomSheetDialog();
        customLocalBottomSheetDialog.setPosition(position);
        customLocalBottomSheetDialog.setSong(viewAlbumFragment.homeActivity.albumSongs.getSongs().get(position));
        // Tags the sheet's source as "Album".
        customLocalBottomSheetDialog.setSource("Album");
        customLocalBottomSheetDialog.show(
                viewAlbumFragment.homeActivity.getSupportFragmentManager(),
                "local_song_bottom_sheet");
        return true;

    }

    @Override
    public void onTouchStateChanged(boolean longPress) {

    }
}
