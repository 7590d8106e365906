/*
 * Binds artist song lists to rows with the artist's name and how many songs they have. The list is
 * held by reference, not copied.
 */
package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.models.SongList;

import java.util.List;

/**
 * Artist rows: the name and "N Song(s)".
 */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {
    private List<SongList> artists;

    public ArtistAdapter(List<SongList> artists) {
        this.artists = artists;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_artist, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        SongList artist = artists.get(position);
        int count = artist.getSongs().size();
        holder.nameText.setText(artist.getName());
        // Only counts above 1 are plural: 1 gives "1 Song", 3 gives "3 Songs", and 0 gives "0
        // Song".
        holder.countText.setText(count + (count > 1 ? " Songs" : " Song"));
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    /**
     * Looks up the name and count views once per row.
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, countText;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.artist_name);
            countText = (TextView) itemView.findViewById(R.id.artist_song_count);
        }
    }
}
