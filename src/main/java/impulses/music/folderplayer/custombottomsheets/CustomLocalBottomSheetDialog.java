/*
 * Offers two actions on one local Song. Add-to-playlist wraps the song in a queue entry and hands
 * it to the host. Edit-tags opens an AlertDialog form filled with the song's current tags, and
 * this same object listens for the dialog's Save button. Because of that, the view-click handler
 * has to run first: it sets the activity and the three EditText fields that the Save handler reads
 * later. setSong must be called before the sheet is shown.
 */
package impulses.music.folderplayer.custombottomsheets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.Song;
import impulses.music.folderplayer.utils.TagWriter;

/**
 * Options for one local song: add it to a playlist, or edit its title, artist and album. The host
 * must be a HomeActivity implementing TagEditListener.
 */
public class CustomLocalBottomSheetDialog extends BottomSheetDialogFragment implements
        View.OnClickListener, DialogInterface.OnClickListener {
    int position;
    Song song;
    String source;
    FragmentActivity activity;
    /**
     * These are set only in the edit-tags branch of the view-click handler and read by the Save
     * handler.
     */
    EditText titleEdit, artistEdit, albumEdit;

    /**
     * The host implements this so its lists can refresh once a song's tags have changed.
     */
    public interface TagEditListener {
        void onTagsEdited();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_song_options, container, false);
        ((TextView) view.findViewById(R.id.sheet_song_title)).setText(song.getTitle());
        view.findViewById(R.id.sheet_add_to_playlist).setOnClickListener(this);
        view.findViewById(R.id.sheet_edit_tags).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Kept in a field because the Save callback fires after this sheet is dismissed. It still
        // needs the activity for the tag write and for the listener cast.
        activity = getActivity();
        dismiss();
        if (v.getId() == R.id.sheet_add_to_playlist) {
            ((HomeActivity) activity).addToPlaylist(new PlaylistEntry(true, song, null));
        } else {
            // Inflated with no parent because the form becomes the dialog's content view.
            View form = activity.getLayoutInflater().inflate(R.layout.dialog_edit_tags, null);
            titleEdit = (EditText) form.findViewById(R.id.edit_tag_title);
            artistEdit = (EditText) form.findViewById(R.id.edit_tag_artist);
            albumEdit = (EditText) form.findViewById(R.id.edit_tag_album);
            titleEdit.setText(song.getTitle());
            artistEdit.setText(song.getArtist());
            albumEdit.setText(song.getAlbum());
            // The Cancel button has a null listener, so it only closes the dialog and writes
            // nothing.
            new AlertDialog.Builder(activity).setTitle("Edit tags").setView(form)
                    .setPositiveButton("Save", this).setNegativeButton("Cancel", null).show();
        }
    }

    /**
     * Save: writes the tags to the media store, then to the song itself, which every list shares.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is taken exactly as typed, without trimming, so an empty field is saved as an
        // empty tag.
        String title = titleEdit.getText().toString(), artist = artistEdit.getText().toString(),
                album = albumEdit.getText().toString();
        // The media store is written first, then the same Song object is changed in place. Any
        // list holding this object shows the new values after the host refreshes.
        TagWriter.updateTags(title, artist, album, song.getId(), activity);
        song.setTitle(title);
        song.setArtist(artist);
        song.setAlbum(album);
        ((TagEditListener) activity).onTagsEdited();
    }
}
