/*
 * RecyclerView adapter that shows each song's title, artist, artwork and selection checkbox in a
 * list_item_5 row. It keeps the list it is given by reference instead of copying it, and takes
 * selection state from the static HomeActivity.selectedSongs.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.models.Song;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private Context context;
    /**
     * Changes made to this list by its owner show only after a notify call on the adapter.
     */
    private List<Song> songs;
    ArtworkLoader imageLoader;

    /**
     * Caches the row's thumbnail, title, artist and checkbox views so binding skips repeated
     * lookups.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleText, subtitleText;
        CheckBox checkBox;

        public SongViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img_2);
            titleText = (TextView) view.findViewById(R.id.title_2);
            subtitleText = (TextView) view.findViewById(R.id.url_2);
            checkBox = (CheckBox) view.findViewById(R.id.is_selected_checkbox);
        }
    }

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
        imageLoader = new ArtworkLoader(context);
    }

    @Override
    public void onBindViewHolder(SongViewHolder songViewHolder, int position) {
        Song s = songs.get(position);
        songViewHolder.titleText.setText(s.getTitle());
        songViewHolder.subtitleText.setText(s.getArtist());
        // Checkbox state is set from selectedSongs on every bind, since a recycled row would
        // otherwise keep the previous song's tick.
        if (HomeActivity.selectedSongs.contains(s)) {
            songViewHolder.checkBox.setChecked(true);
        } else {
            songViewHolder.checkBox.setChecked(false);
        }
        // ArtworkLoader is given the song's file path and the thumbnail view to fill.
        imageLoader.loadArtwork(s.getPath(), songViewHolder.thumbnail);

    }


    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_5, viewGroup, false);

        return new SongViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // Follows the current filtered list, so a search with no matches shows no rows.
        return songs.size();
    }
}
