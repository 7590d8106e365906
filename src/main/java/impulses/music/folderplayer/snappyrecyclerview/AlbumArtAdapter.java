/*
 * Feeds a SnappyRecyclerView with one cover per playlist entry, inflating
 * custom_visualizer_element for each row. On binding, a selected entry has its file's embedded
 * picture read through MediaMetadataRetriever and decoded to a Bitmap. When there is no picture,
 * the holder shows its default-art layout and hides the image view. Visibility is set on both
 * views in every branch because recycled holders keep the state of their last binding.
 */
package impulses.music.folderplayer.snappyrecyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.models.PlaylistEntry;

import java.util.List;

public class AlbumArtAdapter extends RecyclerView.Adapter<AlbumArtAdapter.AlbumViewHolder> {
    ArtworkLoader albumArtLoader;
    Context context;
    SnappyRecyclerView recyclerView;
    List<PlaylistEntry> items;

    public AlbumArtAdapter(Context context, SnappyRecyclerView recyclerView, List<PlaylistEntry> items) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
        albumArtLoader = new ArtworkLoader(context);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_visualizer_element,parent,false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        PlaylistEntry entry = items.get(position);
        // Selected (local) entries show their embedded art; others show the default art.
        if (entry.isSelected()) {
            String path = entry.getSong().getPath();
            // Decoding runs synchronously on every bind, so scrolling back onto a selected entry
            // rereads the file.
            Bitmap bitmap = extractAlbumArt(path);
            if (bitmap != null) {
                holder.defaultArt.setVisibility(View.GONE);
                holder.albumArt.setVisibility(View.VISIBLE);
                // FIT_XY stretches the picture to fill the view, ignoring its aspect ratio.
                holder.albumArt.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.albumArt.setImageBitmap(bitmap);
            } else {
                holder.defaultArt.setVisibility(View.VISIBLE);
                holder.albumArt.setVisibility(View.GONE);
            }
        } else {
            holder.defaultArt.setVisibility(View.VISIBLE);
            holder.albumArt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null when the file has no embedded picture or when any step throws, such as a bad
     * path or a failed decode. onBindViewHolder treats null as a cue to show the default art.
     */
    public Bitmap extractAlbumArt(String path) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            byte[] art = mmr.getEmbeddedPicture();
            // Released before decoding, since only the returned byte array is needed afterwards.
            mmr.release();
            if (art != null) {
                return BitmapFactory.decodeByteArray(art, 0, art.length);
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
       public ImageView albumArt;
       RelativeLayout defaultArt;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumArt = (ImageView) itemView.findViewById(R.id.album_art_container_v);
            defaultArt = (RelativeLayout) itemView.findViewById(R.id.layout_defaultmusic_player);
        }
    }
}
