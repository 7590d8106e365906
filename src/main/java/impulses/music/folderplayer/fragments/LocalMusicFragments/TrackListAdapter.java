/*
 * Binds a list of songs to rows with a title, an artist and artwork loaded from each song's path.
 * Edits to the list made elsewhere show up after the adapter is notified.
 */
package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.models.Song;

import java.util.List;

/**
 * Song rows: artwork, title and artist. The list is kept as passed, not copied.
 */
public class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.TrackViewHolder> {
    private List<Song> songs;
    ArtworkLoader artworkLoader;

    public TrackListAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.artworkLoader = new ArtworkLoader(context);
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_track, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        // Runs on every bind, so a recycled row gets this song's artwork.
        artworkLoader.loadArtwork(song.getPath(), holder.art);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Looks up the three row views once per holder.
     */
    public class TrackViewHolder extends RecyclerView.ViewHolder {
        ImageView art;
        TextView titleText, artistText;

        public TrackViewHolder(View itemView) {
            super(itemView);
            art = (ImageView) itemView.findViewById(R.id.track_art);
            titleText = (TextView) itemView.findViewById(R.id.track_title);
            artistText = (TextView) itemView.findViewById(R.id.track_artist);
        }
    }
}
