/*
 * Shows one playlist per recycler item, with the name set on each bind and art taken from the
 * first entry only. The row layout is inflated once per holder, and its image and name views are
 * looked up in the holder constructor. One artwork loader serves every item, and the item count is
 * the size of the list passed in, which is kept by reference.
 */
package impulses.music.folderplayer.adapters.home;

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
import impulses.music.folderplayer.models.PlaylistEntry;

import java.util.List;

/**
 * Home row of playlists: the playlist name over the art of its first local song.
 */
public class PlaylistsAdapter extends RecyclerView.Adapter<PlaylistsAdapter.PlaylistViewHolder> {
    List<Playlist> playlists;
    ArtworkLoader artworkLoader;

    public PlaylistsAdapter(List<Playlist> playlists, Context context) {
        this.playlists = playlists;
        artworkLoader = new ArtworkLoader(context);
    }

    static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        ImageView art;
        TextView name;

        PlaylistViewHolder(View v) {
            super(v);
            art = (ImageView) v.findViewById(R.id.home_playlist_art);
            name = (TextView) v.findViewById(R.id.home_playlist_name);
        }
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_playlist_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        Playlist playlist = playlists.get(position);
        holder.name.setText(playlist.getName());
        // The entry list is read once per bind so the size check and first-entry reads use the
        // same list.
        List<PlaylistEntry> tracks = playlist.getTracks();
        // Only the first entry decides the art: an empty playlist or an unselected first entry
        // gets the default icon, so entries [unselected, selected] still show ic_defaultmusic;
        // getSong() is called only after isSelected() passes.
        if (tracks.size() != 0 && tracks.get(0).isSelected()) {
            artworkLoader.loadArtwork(tracks.get(0).getSong().getPath(), holder.art);
        } else {
            holder.art.setImageResource(R.drawable.ic_defaultmusic);
        }
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }
}
