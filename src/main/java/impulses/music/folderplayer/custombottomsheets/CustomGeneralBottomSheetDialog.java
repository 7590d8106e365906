/*
 * Shows a bottom sheet for one queue entry with the entry's title and a single add-to-playlist
 * action. The setters have to run before the sheet is shown, because onCreateView reads
 * playlistEntry straight away. A tap closes the sheet and hands the same entry to the host
 * activity.
 */
package impulses.music.folderplayer.custombottomsheets;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.PlaylistEntry;

/**
 * Options for one queue entry: add it to a playlist. The host must be a HomeActivity.
 */
public class CustomGeneralBottomSheetDialog extends BottomSheetDialogFragment implements
        View.OnClickListener {
    int position;
    PlaylistEntry playlistEntry;
    String source;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlaylistEntry(PlaylistEntry playlistEntry) {
        this.playlistEntry = playlistEntry;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the song options layout and hides its edit-tags row, so only the add-to-playlist
        // action is left.
        View view = inflater.inflate(R.layout.sheet_song_options, container, false);
        ((TextView) view.findViewById(R.id.sheet_song_title)).setText(playlistEntry.isSelected()
                ? playlistEntry.getSong().getTitle() : playlistEntry.getTrack().getTitle());
        view.findViewById(R.id.sheet_add_to_playlist).setOnClickListener(this);
        view.findViewById(R.id.sheet_edit_tags).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException unless the host is a HomeActivity. The activity is
        // taken before dismiss and then used after the sheet has closed.
        HomeActivity activity = (HomeActivity) getActivity();
        dismiss();
        activity.addToPlaylist(playlistEntry);
    }
}
