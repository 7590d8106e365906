/*
 * Shows one folder per recycler item, inflated from a row layout whose image and text ids the view
 * holder finds once, so each bind only sets content. A bind writes the folder's name and asks one
 * artwork loader, shared by every item, for the first song's embedded picture. The folder list is
 * kept by reference, and the item count is its current size.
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
import impulses.music.folderplayer.models.Folder;

import java.util.List;

/**
 * Home row of local folders: the folder name over the art of its first song.
 */
public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.LocalViewHolder> {
    List<Folder> folders;
    ArtworkLoader artworkLoader;

    public LocalAdapter(List<Folder> folders, Context context) {
        this.folders = folders;
        artworkLoader = new ArtworkLoader(context);
    }

    static class LocalViewHolder extends RecyclerView.ViewHolder {
        ImageView art;
        TextView name;

        LocalViewHolder(View v) {
            super(v);
            art = (ImageView) v.findViewById(R.id.home_local_art);
            name = (TextView) v.findViewById(R.id.home_local_name);
        }
    }

    @Override
    public LocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_local_row, parent, false));
    }

    @Override
    public void onBindViewHolder(LocalViewHolder holder, int position) {
        // Binds read the list at bind time, so changes to it show only after the adapter is
        // notified.
        Folder folder = folders.get(position);
        holder.name.setText(folder.getName());
        // An empty folder has no first song path to read, so it gets the default icon at once; an
        // empty folder at position 3 shows ic_defaultmusic without starting a load.
        if (folder.getSongs().size() != 0) {
            artworkLoader.loadArtwork(folder.getSongs().get(0).getPath(), holder.art);
        } else {
            holder.art.setImageResource(R.drawable.ic_defaultmusic);
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
