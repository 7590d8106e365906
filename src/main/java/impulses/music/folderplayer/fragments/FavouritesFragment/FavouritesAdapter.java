/*
 * Binds the favourites list to a RecyclerView and applies drag and swipe edits to it. Each row
 * shows a local song or a remote track, chosen by the entry's selected flag. A drag begins when
 * the row's handle image is pressed, through the DragStarter. The move and swipe callbacks come
 * from the item touch helper. They change the list, notify the RecyclerView, report to the
 * fragment and start a SaveFavouritesTask.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.recycler.ItemMoveListener;
import impulses.music.folderplayer.recycler.ItemTouchViewHolder;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;

import java.util.List;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteViewHolder> implements ItemMoveListener {

    /**
     * This is the list passed in by the fragment, HomeActivity.favourites.getTracks(). The move
     * and swipe callbacks change this list object directly.
     */
    private List<PlaylistEntry> items;
    private Context context;
    /**
     * Is typed as DragStarter and is package-visible, so HolderTouchListener can reach startDrag
     * through it.
     */
    final DragStarter fragment;
     private EmptyStateListener emptyListener;
    private DataChangeListener changeListener;
    private ArtworkLoader artworkLoader;

    /**
     * One FavouritesFragment fills three roles here: it starts drags, shows the empty state and
     * receives change notices.
     */
    public FavouritesAdapter(List<PlaylistEntry> items, FavouritesFragment fragment, Context context) {
        this.fragment = fragment;
        this.emptyListener = fragment;
        this.changeListener = fragment;
        this.items = items;
        this.context = context;
        this.artworkLoader = new ArtworkLoader(context);
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder holder, int position) {
        PlaylistEntry item = items.get(position);

        // A selected entry is treated as a local Song, shown with its path. Any other entry is
        // treated as a RemoteTrack.
        if (item.isSelected()) {
            Song song = item.getSong();

            artworkLoader.loadArtwork(song.getPath(), holder.artwork);
           holder.titleView.setText(song.getTitle());
             holder.urlView.setText(song.getPath());
       }else {
            RemoteTrack remoteTrack = item.getTrack();

            // Downloads the remote artwork at 100x100. The default music icon appears while it
            // loads and stays if the load fails.
            Picasso.with(context)
                    .load(remoteTrack.getArtworkUrl())
                .resize(100, 100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.artwork);

            holder.titleView.setText(remoteTrack.getTitle());
            // Row views are reused, so the path text is cleared here; otherwise a path from a
            // local song bound earlier would stay on the row.
            holder.urlView.setText("");
        }

        // A new listener is set on every bind, which replaces the one from the holder's previous
        // position.
        holder.holderImage.setOnTouchListener(new HolderTouchListener(this, holder));
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then inserting moves the entry to its new index. For example, moving from 0
        // to 2 in [A,B,C,D] gives [B,C,D] and then [B,C,A,D].
        PlaylistEntry item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);

        changeListener.onDataChanged();

        // Runs on the thread-pool executor, so it does not wait behind other AsyncTasks on the
        // serial executor.
        new HomeActivity.SaveFavouritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called when an item is removed at the given position.
    */
    @Override
    public void onItemSwiped(int position) {
        // After the removal, the positions of all later entries drop by one.
        items.remove(position);
        notifyItemRemoved(position);

        // Removing the last entry shows the empty state instead of sending a change notice.
        if (items.size() == 0) {
            emptyListener.showEmptyState();
        } else {
            changeListener.onDataChanged();
        }

        new HomeActivity.SaveFavouritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface DragStarter {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface EmptyStateListener {
         void showEmptyState();
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * ViewHolder for our RecyclerView item views.
    */
    public class FavouriteViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        /**
         * The lookups are done once per holder. playingIndicator is found but never used in this
         * adapter.
         */
        CircleImageView artwork;
        TextView titleView, urlView;
        View playingIndicator;
        ImageView holderImage;

        public FavouriteViewHolder(View itemView) {
            super(itemView);

            artwork = (CircleImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.title);
            urlView = (TextView) itemView.findViewById(R.id.url);
            playingIndicator = itemView.findViewById(R.id.currently_playing_indicator);
            holderImage = (ImageView)itemView.findViewById(R.id.holderImage);
        }

        @Override
        public void onItemSelected() {
            // Greys the row while it is being dragged or swiped.
            itemView.setBackgroundColor(Color.parseColor("#c2c2c2"));
        }

        @Override
        public void onItemClear() {
            // Sets the row back to white when the gesture ends.
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
