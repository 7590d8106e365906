/*
 * Binds a list of Playlist objects to rows with a name, a song count and artwork. The list is held
 * by reference, not copied. Artwork is loaded from the first entry's file path only when that
 * entry is a local song. Otherwise the row shows a default image.
 */
package impulses.music.folderplayer.fragments.AllPlaylistsFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.models.Playlist;

import java.util.List;

/**
 * Playlist rows: the first local song's artwork, the name and "N Song(s)".
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    private List<Playlist> playlists;
    ArtworkLoader artworkLoader;

    public PlaylistAdapter(List<Playlist> playlists, Context context) {
        this.playlists = playlists;
        this.artworkLoader = new ArtworkLoader(context);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        Playlist playlist = playlists.get(position);
        int count = playlist.getTracks().size();
        holder.nameText.setText(playlist.getName());
        // Only counts above 1 are plural: 1 gives "1 Song", 2 gives "2 Songs", and an empty
        // playlist gives "0 Song".
        holder.countText.setText(count + (count > 1 ? " Songs" : " Song"));
        // The count check keeps get(0) from running on an empty playlist. A first entry that is
        // not local also falls to the default image. The else branch resets the image so a
        // recycled holder does not keep another row's artwork.
        if (count > 0 && playlist.getTracks().get(0).isSelected()) {
            artworkLoader.loadArtwork(playlist.getTracks().get(0).getSong().getPath(), holder.art);
        } else {
            holder.art.setImageResource(R.drawable.ic_defaultmusic);
        }
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * Looks up the three child views once per holder, so binding does not search the row each
     * time.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        ImageView art;
        TextView nameText, countText;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            art = (ImageView) itemView.findViewById(R.id.playlist_row_art);
            nameText = (TextView) itemView.findViewById(R.id.playlist_row_name);
            countText = (TextView) itemView.findViewById(R.id.playlist_row_count);
        }
    }
}
