/*
 * Handles taps and long presses on the folder's track list. A tap places the chosen song in
 * HomeActivity.playQueue at a spot chosen from the current queuePosition, marks it as the current
 * local song, shows the player and then notifies the host. A long press opens a bottom sheet for
 * that song with the source "Folder".
 */
package impulses.music.folderplayer.fragments.FolderContentFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.custombottomsheets.CustomGeneralBottomSheetDialog;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.Song;

class FolderItemTouchListener extends RecyclerItemClickListener {
    final FolderContentFragment fragment;

    FolderItemTouchListener(FolderContentFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View childView, int childPosition,
                     long id) {
        // childPosition is used directly as an index into selectedFolder's songs, so the rows must
        // stay in that list's order.
        Song currentSong = HomeActivity.selectedFolder.getSongs().get(childPosition);

        // If the queue is empty, the song becomes entry 0 and the current position.
        if (HomeActivity.playQueue.getTracks().size() == 0) {
            HomeActivity.queuePosition = 0;
            HomeActivity.playQueue.getTracks().add(
                    new PlaylistEntry(true, currentSong, null));
        } else {
            // If the current entry is the last one, the song is appended and the position
            // advances: a queue of size 3 at position 2 becomes size 4 at position 3.
            if (HomeActivity.queuePosition == HomeActivity.playQueue.getTracks().size() - 1) {
                HomeActivity.queuePosition++;
                HomeActivity.playQueue.getTracks().add(
                        new PlaylistEntry(true, currentSong, null));
            } else {
                // If the player is hidden, the song goes to the end: size 5 at position 1 appends
                // at index 5 and sets the position to 5.
                if (HomeActivity.playerHidden) {
                    HomeActivity.playerHidden = false;
                    HomeActivity.queuePosition = HomeActivity.playQueue.getTracks().size();
                    HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, currentSong, null));
                } else {
                    // If the player is visible, the song is inserted right after the current
                    // entry: position 1 in a queue of 5 inserts at index 2 and shifts the later
                    // entries up by one.
                    HomeActivity.queuePosition++;
                    HomeActivity.playQueue.getTracks().add(HomeActivity.queuePosition, new
                            PlaylistEntry(true, currentSong, null));
                }
            }
        }

        // Shared player state: a local song is current, playback is not paused, and the player bar
        // is shown.
        HomeActivity.currentSong = currentSong;
        HomeActivity.isLocalSong = true;
        HomeActivity.isPaused = false;
        HomeActivity.playerHidden = false;
        // Passes the folder row index, not the queue index where the song was placed.
        fragment.listener.onSongClicked(childPosition);

        return true;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View childView, int childPosition,
                      long id) {

        // A long press builds an entry for the song only to pass it to the bottom sheet; the queue
        // and the player state stay as they are.
        PlaylistEntry tempEntry = new PlaylistEntry(true,
                HomeActivity.selectedFolder.getSongs().get(childPosition), null);

        CustomGeneralBottomSheetDialog bottomSheetDialog =
                new CustomGeneralBottomSheetDialog();
        bottomSheetDialog.setPosition(childPosition);
        bottomSheetDialog.setPlaylistEntry(tempEntry);
        bottomSheetDialog.setSource("Folder");
        bottomSheetDialog.show(fragment.getActivity().getSupportFragmentManager(),
                "general_bottom_sheet_dialog");
        return true;
    }

}
