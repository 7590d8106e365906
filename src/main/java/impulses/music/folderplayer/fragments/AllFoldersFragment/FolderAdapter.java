/*
 * Binds each Folder to a list row that shows its name, up to three song titles and a label that
 * appears only when more songs follow. onCreateViewHolder inflates the playlist_custom_row layout,
 * and the holder looks up its views once. onBindViewHolder then fills those views from items by
 * position, and getItemCount reads the same list, so that list must be changed before any notify
 * call. Artwork for the shown songs is requested through one ArtworkLoader made in the
 * constructor.
 */
package impulses.music.folderplayer.fragments.AllFoldersFragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.models.Folder;
import impulses.music.folderplayer.models.Song;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    List<Folder> items;
    Context context;
    ArtworkLoader loader;

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView artwork;
        public TextView folderName;
        /**
         * Holds the three title slots in row order; the bind loops index them 0 to 2 alongside the
         * first songs.
         */
        public TextView[] nameViews = new TextView[3];
        public TextView moreLabel;

        public FolderViewHolder(View itemView) {
            super(itemView);

            ImageView icon = (ImageView) itemView.findViewById(R.id.image1);

            // Tints the row icon with the app theme color, drawn over the icon's own pixels by
            // SRC_ATOP.
            icon.getDrawable().setColorFilter(HomeActivity.themeColor, PorterDuff.Mode.SRC_ATOP);

            artwork = (ImageView) itemView.findViewById(R.id.image3);
            folderName = (TextView) itemView.findViewById(R.id.playlist_name);
            nameViews[0] = (TextView) itemView.findViewById(R.id.name1);
            nameViews[1] = (TextView) itemView.findViewById(R.id.name2);
            nameViews[2] = (TextView) itemView.findViewById(R.id.name3);
            moreLabel = (TextView) itemView.findViewById(R.id.name5);

        }
    }

    public FolderAdapter(List<Folder> items, Context c) {
        this.items = items;
        this.context = c;
        loader = new ArtworkLoader(c);

    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        Folder item = items.get(position);
        List<Song> songs = item.getSongs();

        holder.folderName.setText(item.getName());


        // With three or more songs every slot is filled, and moreLabel shows only beyond three.
        // For example, 5 songs show titles 0 to 2 plus the label, while exactly 3 songs hide the
        // label.
        if (songs.size() >= 3) {
            String[] titles = new String[3];

            for (int j = 0; j < 3; j++) {
                titles[j] = songs.get(j).getTitle();
                // Each shown song requests artwork by its file path into the same artwork view.
                loader.loadArtwork(songs.get(j).getPath(), holder.artwork);

                holder.nameViews[j].setText(titles[j]);

            }
            holder.moreLabel.setVisibility(songs.size() > 3 ? View.VISIBLE : View.GONE);
        } else {

            // With fewer than three songs, only the first len name views show a title; an empty folder
            // shows none.
            int len = songs.size();

            String[] titles = new String[3];

            for (int j = 0; j < len; j++) {
                titles[j] = songs.get(j).getTitle();

                loader.loadArtwork(songs.get(j).getPath(), holder.artwork);
                holder.nameViews[j].setText(titles[j]);
            }
            // Blanking the unused slots matters because holders are recycled, and a row that
            // earlier showed a fuller folder would otherwise keep its old titles. For example, 1
            // song sets slot 0 and blanks slots 1 and 2.
            for (int j = len; j < 3; j++) holder.nameViews[j].setText("");
            // moreLabel is reset here for the same reason, since a recycled row may have shown it.
            holder.moreLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_custom_row, parent, false);

        return new FolderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
