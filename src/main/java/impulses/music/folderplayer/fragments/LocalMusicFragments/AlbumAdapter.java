/*
 * Binds album groups to grid cells with the album name, an artist line and artwork. The list is
 * held by reference. Both the artist line and the artwork come from the group's first song.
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
import impulses.music.folderplayer.models.SongGroup;

import java.util.List;

/**
 * Album grid cells: the first song's artwork, the album name and its artist.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private List<SongGroup> albums;
    ArtworkLoader artworkLoader;

    public AlbumAdapter(List<SongGroup> albums, Context context) {
        this.albums = albums;
        this.artworkLoader = new ArtworkLoader(context);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        SongGroup album = albums.get(position);
        holder.nameText.setText(album.getName());
        // Every group must hold at least one song, because get(0) supplies both the artist and the
        // artwork path. Only the first song's artist is shown, even when later songs name someone
        // else.
        holder.artistText.setText(album.getSongs().get(0).getArtist());
        // Called on every bind, so a recycled cell gets this album's artwork.
        artworkLoader.loadArtwork(album.getSongs().get(0).getPath(), holder.art);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Looks up the artwork, name and artist views once per cell.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView art;
        TextView nameText, artistText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            art = (ImageView) itemView.findViewById(R.id.album_art);
            nameText = (TextView) itemView.findViewById(R.id.album_name);
            artistText = (TextView) itemView.findViewById(R.id.album_artist);
        }
    }
}
