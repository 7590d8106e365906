/*
 * Binds one playlist's entries to rows showing artwork, title and subtitle, and applies drag moves
 * and swipe removals directly to the list it was given. After each edit it refreshes
 * HomeActivity's playlist views, tells its DataChangeListener to redraw the header and saves the
 * playlists on a background executor. A swipe that empties the list leaves the screen, drops the
 * playlist from the store and calls EmptyListener.onEmpty. Local songs get art through
 * ArtworkLoader, remote tracks through Picasso by URL.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;
import impulses.music.folderplayer.recycler.ItemMoveListener;
import impulses.music.folderplayer.recycler.ItemTouchViewHolder;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> implements
        ItemMoveListener {

    private Context context;
    final DragStarter dragStarter;
    private List<PlaylistEntry> songs;
    public DataChangeListener changeListener;
    public EmptyListener emptyListener;
    ArtworkLoader artworkLoader;
    HomeActivity homeActivity;

    /**
     * The context must be a HomeActivity that also implements EmptyListener, or the casts throw
     * ClassCastException; the fragment acts as both DragStarter and DataChangeListener.
     */
    public PlaylistAdapter(List<PlaylistEntry> songs, ViewPlaylistFragment dragStartListener, Context context) {
        this.songs = songs;
        this.dragStarter = dragStartListener;
        this.changeListener = dragStartListener;
        this.emptyListener = (EmptyListener) context;
        this.context = context;
        this.homeActivity = (HomeActivity) context;
        this.artworkLoader = new ArtworkLoader(context);
    }

    public interface DragStarter {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    public interface EmptyListener {
        void onEmpty();
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new PlaylistViewHolder(v);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Remove then insert, e.g. [A,B,C,D] moving 0 to 2 gives [B,C,D] and then [B,C,A,D]; the
        // target index counts against the shortened list.
        PlaylistEntry entry = songs.remove(fromPosition);
        songs.add(toPosition, entry);
        notifyItemMoved(fromPosition, toPosition);
        if (homeActivity.playlistsAdapter != null) homeActivity.playlistsAdapter.notifyDataSetChanged();
        homeActivity.refreshPlaylists();
        changeListener.onDataChanged();
        // THREAD_POOL_EXECUTOR runs the save in parallel with other AsyncTasks instead of queuing
        // it behind them on the serial default executor.
        new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemSwiped(int position) {
        songs.remove(position);
        notifyItemRemoved(position);
        // When the last entry is swiped away the screen is left and the playlist at
        // selectedPlaylistIndex is removed from the store; the header is redrawn only while
        // entries remain.
        if (songs.size() == 0) {
            ((HomeActivity) context).onBackPressed();
            homeActivity.playlistStore.getPlaylists().remove(homeActivity.selectedPlaylistIndex);
            emptyListener.onEmpty();
        } else changeListener.onDataChanged();
        homeActivity.refreshPlaylists();
        new HomeActivity.PlaylistSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        PlaylistEntry entry = songs.get(position);
        // isSelected marks an entry carrying a local Song; otherwise the entry holds a RemoteTrack
        // with an artwork URL.
        if (entry.isSelected()) {
            Song song = entry.getSong();
            artworkLoader.loadArtwork(song.getPath(), holder.thumbnail);
            holder.titleText.setText(song.getTitle());
            holder.subtitleText.setText(song.getArtist());
        } else {
            RemoteTrack track = entry.getTrack();
            // Remote art is scaled to 100x100 and shows the default music icon while loading or on
            // error.
            Picasso.with(context).load(track.getArtworkUrl())
                    .resize(100,100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.thumbnail);
            holder.titleText.setText(track.getTitle());
            // Cleared because a recycled holder may still show the artist from a previous row.
            holder.subtitleText.setText("");
        }
        // A fresh listener on each bind ties the handle to this holder, so a touch drags the row
        // the holder is showing now.
        holder.dragHandle.setOnTouchListener(new PlaylistTouchListener(this, holder));


    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchViewHolder {

        TextView titleText, subtitleText;
        ImageView dragHandle, thumbnail;
        View playingIndicator;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title);
            subtitleText = (TextView) itemView.findViewById(R.id.url);
            playingIndicator = itemView.findViewById(R.id.currently_playing_indicator);
            dragHandle = (ImageView) itemView.findViewById(R.id.holderImage);
        }

        /**
         * Undoes onItemSelected: dark idle background and zero elevation; translationZ exists only
         * from Lollipop on.
         */
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.parseColor("#111111"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                itemView.setTranslationZ(0);
        }

        @Override
        public void onItemSelected() {
            // Lightens the row and raises it 12 pixels in z so the picked-up row stands out above
            // its neighbours.
            itemView.setBackgroundColor(Color.parseColor("#444444"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                itemView.setTranslationZ(12);
        }
    }
}
