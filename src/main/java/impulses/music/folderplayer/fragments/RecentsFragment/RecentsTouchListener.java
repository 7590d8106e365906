/*
 * Handles taps and long presses on recents rows. A tap first searches the shared play queue for
 * the same item, matching local songs by path and remote tracks by title. If it finds one, the
 * host plays that queue index. Otherwise the entry is inserted into the queue and made the current
 * item, and the host is told whether it is local. A long press opens the general bottom sheet for
 * the entry, labelled with the Recents source.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;
import impulses.music.folderplayer.custombottomsheets.CustomGeneralBottomSheetDialog;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;

class RecentsTouchListener extends RecyclerItemClickListener {
    final RecentsFragment recentsFragment;

    RecentsTouchListener(RecentsFragment recentsFragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.recentsFragment = recentsFragment;
    }

    @Override
    public boolean onItemClick(RecyclerView parent, View view, int position, long id) {
        boolean duplicate = false;
        // Read only when a match is found, so the starting value of 0 never reaches onPlayIndex by
        // itself.
        int duplicatePosition = 0;

        PlaylistEntry entry = HomeActivity.recents.getTracks().get(position);

        // Check if the song or track is already in the queue
        for(int i = 0; i < HomeActivity.playQueue.getTracks().size(); i++) {
            PlaylistEntry queueEntry = HomeActivity.playQueue.getTracks().get(i);

            // Local entries compare by file path and remote ones by title; a local entry never
            // matches a remote one, and the first match in queue order wins.
            if ((queueEntry.isSelected() && entry.isSelected() && queueEntry.getSong().getPath().equals(entry.getSong().getPath()))
                    || (!queueEntry.isSelected() && !entry.isSelected() && queueEntry.getTrack().getTitle().equals(entry.getTrack().getTitle()))) {
                duplicate = true;
                duplicatePosition = i;
                break;
            }
        }

        // An item already in the queue is not added twice; the host plays it from its existing
        // queue index instead.
        if(!duplicate) {
            //Play the recent selected
            if(entry.isSelected()){
                Song song = entry.getSong();

                // An empty queue gets the song at index 0, whatever queuePosition held before.
                if(HomeActivity.playQueue.getTracks().size() == 0) {
                    HomeActivity.queuePosition = 0;
                    HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, song, null));
                }
                // When at the end in a queue, just append
                else if(HomeActivity.queuePosition == HomeActivity.playQueue.getTracks().size() - 1) {
                    // Queue of 5 at position 4: the position becomes 5 and the song lands at index
                    // 5, the new end.
                    HomeActivity.queuePosition++;
                    HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, song, null));
                }
                // If the player is hidden, force append at end
                else if(HomeActivity.playerHidden) {
                    HomeActivity.playerHidden = false;
                    // Queue of 5 at position 2 with the player hidden: the position becomes 5 and
                    // the song is appended there, skipping the insert-after-current rule below.
                    HomeActivity.queuePosition = HomeActivity.playQueue.getTracks().size();
                    HomeActivity.playQueue.getTracks().add(new PlaylistEntry(true, song, null));
                }
                else {
                    // Pre-increment inserts right after the current item: in a queue of 5 at
                    // position 2, the song goes to index 3 and becomes current, and the old
                    // entries 3 and 4 shift to 4 and 5.
                    HomeActivity.playQueue.getTracks().add(++HomeActivity.queuePosition, new PlaylistEntry(true, song, null));
                }

                // Set after the insert so that in every branch currentSong is the entry at
                // queuePosition.
                HomeActivity.currentSong = song;

                HomeActivity.isLocalSong = true;
                HomeActivity.isPaused = false;
                // playerHidden is cleared on every path, not only in the hidden-player branch.
                HomeActivity.playerHidden = false;
                // true tells the host that the new current item is local (currentSong); false in
                // the remote branch points it at currentTrack.
                recentsFragment.callbacks.onPlaybackChanged(true);
            }
            else{
                RemoteTrack track = entry.getTrack();

                // Same four placement rules as the local branch, with the entry built as a remote
                // PlaylistEntry carrying the track.
                if(HomeActivity.playQueue.getTracks().size() == 0) {
                    HomeActivity.queuePosition = 0;
                    HomeActivity.playQueue.getTracks().add(new PlaylistEntry(false, null, track));
                }
                // When at the end in a queue, just append
                else if(HomeActivity.queuePosition == HomeActivity.playQueue.getTracks().size() - 1) {
                    HomeActivity.queuePosition++;
                    HomeActivity.playQueue.getTracks().add(new PlaylistEntry(false, null, track));
                }
                // If the player is hidden, force append at end
                else if(HomeActivity.playerHidden) {
                    HomeActivity.playerHidden = false;
                    HomeActivity.queuePosition = HomeActivity.playQueue.getTracks().size();
                    HomeActivity.playQueue.getTracks().add(new PlaylistEntry(false, null, track));
                }
                else {
                    HomeActivity.playQueue.getTracks().add(++HomeActivity.queuePosition, new PlaylistEntry(false, null, track));
                }


                HomeActivity.currentTrack = track;

                HomeActivity.isLocalSong = false;
                HomeActivity.isPaused = false;
                HomeActivity.playerHidden = false;
                recentsFragment.callbacks.onPlaybackChanged(false);
            }
        }
        else recentsFragment.callbacks.onPlayIndex(duplicatePosition);

        return true;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
        // No dialog is opened for position -1, the value RecyclerView uses for NO_POSITION.
        if(position != -1) {
            PlaylistEntry entry = HomeActivity.recents.getTracks().get(position);

            CustomGeneralBottomSheetDialog dialog = new CustomGeneralBottomSheetDialog();
            // The dialog gets the row index, the entry and the source label "Recents", and is
            // shown with the tag general_bottom_sheet_dialog on the activity's support fragment
            // manager.
            dialog.setPosition(position);
            dialog.setPlaylistEntry(entry);
            dialog.setSource("Recents");
            dialog.show(recentsFragment.getActivity().getSupportFragmentManager(), "general_bottom_sheet_dialog");
        }
        return true;
    }
}
