/*
 * Both gestures read HomeActivity.allSongs at the adapter position, so the list shown must be that
 * list in the same order. A tap turns the song into an index with the fragment's indexOfSong and
 * passes it on to onSongSelected. A long press opens the local options sheet for that song.
 */
package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.custombottomsheets.CustomLocalBottomSheetDialog;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

/**
 * A tap plays the song by its index in HomeActivity.allSongs. A long press opens its options sheet.
 */
final class LocalMusicItemTouchListener extends RecyclerItemClickListener {
    final LocalMusicFragment fragment;

    LocalMusicItemTouchListener(LocalMusicFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView parent, View view, int position, long id) {
        // The index comes from indexOfSong applied to the song at this position, not from the
        // position itself.
        fragment.listener.onSongSelected(fragment.indexOfSong(HomeActivity.allSongs.get(position)));
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
        // A new sheet is built on each long press. Its song is set before show because
        // onCreateView reads it.
        CustomLocalBottomSheetDialog bottomSheetDialog = new CustomLocalBottomSheetDialog();
        bottomSheetDialog.setPosition(position);
        bottomSheetDialog.setSong(HomeActivity.allSongs.get(position));
        bottomSheetDialog.setSource("Local");
        // Shown through the host activity's support fragment manager under this tag.
        bottomSheetDialog.show(fragment.getActivity().getSupportFragmentManager(), "local_song_bottom_sheet");
        return true;
    }
}
