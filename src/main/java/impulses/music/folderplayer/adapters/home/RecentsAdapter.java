/*
 * Shows one recently played entry per recycler item, with the title text and art both depending on
 * whether the entry is selected. The holder looks up its image and title views once when the row
 * layout is inflated. One artwork loader, created in the constructor, serves all items, and the
 * count is the size of the entry list kept by reference.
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
import impulses.music.folderplayer.models.PlaylistEntry;

import java.util.List;

/**
 * Home row of recently played entries: the title over the song's art.
 */
public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.RecentViewHolder> {
    List<PlaylistEntry> entries;
    ArtworkLoader artworkLoader;

    public RecentsAdapter(List<PlaylistEntry> entries, Context context) {
        this.entries = entries;
        artworkLoader = new ArtworkLoader(context);
    }

    static class RecentViewHolder extends RecyclerView.ViewHolder {
        ImageView art;
        TextView title;

        RecentViewHolder(View v) {
            super(v);
            art = (ImageView) v.findViewById(R.id.home_recent_art);
            title = (TextView) v.findViewById(R.id.home_recent_title);
        }
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recent_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, int position) {
        PlaylistEntry entry = entries.get(position);
        // A selected entry takes its title from getSong() and loads that song's art; otherwise the
        // title comes from getTrack() and the default icon is set with no load.
        if (entry.isSelected()) {
            holder.title.setText(entry.getSong().getTitle());
            artworkLoader.loadArtwork(entry.getSong().getPath(), holder.art);
        } else {
            // For an unselected entry getSong() is never called, so only the track object needs to
            // be present.
            holder.title.setText(entry.getTrack().getTitle());
            holder.art.setImageResource(R.drawable.ic_defaultmusic);
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
