/*
 * Binds each recents entry to a row. A local entry shows artwork loaded from its song's path, with
 * title and artist; a remote one shows a 100 by 100 pixel Picasso image and its title only. The
 * fragment's ItemTouchCallback drives this class as its ItemMoveListener. Drags and swipes are
 * applied to the list it was given, the activity's top-ten list is kept in step after removals
 * near the top, and each change is saved in the background. The owning fragment acts as both the
 * selection listener and the change listener.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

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
import impulses.music.folderplayer.recycler.ItemMoveListener;
import impulses.music.folderplayer.recycler.ItemTouchViewHolder;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;

import java.util.List;

/**
 * Shows the recents entries, with album art for local entries and URL artwork for remote ones.
 * Reordering and swipe removal change the backing list and start a SaveRecentsTask.
 */
public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.RecentsViewHolder> implements ItemMoveListener {

    /**
     * Held by reference, not copied, so moves and removals here change the caller's list directly.
     */
    private List<PlaylistEntry> items;
    private Context context;

    private final ViewHolderSelectionListener selectionListener;
    ListChangeListener changeListener;

    ArtworkLoader imageLoader;

    HomeActivity homeActivity;
    public interface ViewHolderSelectionListener {
        void onItemSelected(RecyclerView.ViewHolder viewHolder);
    }

    public interface ListChangeListener {
        void onListChanged();
    }

    public RecentsAdapter(List<PlaylistEntry> entries, RecentsFragment recentsFragment, Context context) {
        this.items = entries;
        this.selectionListener = recentsFragment;
        this.changeListener = recentsFragment;
        this.context = context;
        // The context must be a HomeActivity; any other context fails this cast with
        // ClassCastException when the adapter is built.
        this.homeActivity = (HomeActivity) context;

        imageLoader = new ArtworkLoader(context);
    }

    public class RecentsViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        ImageView thumbnail;
        TextView title;
        TextView subtitle;

        public RecentsViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.img_2);
            title = (TextView) v.findViewById(R.id.title_2);
            subtitle = (TextView) v.findViewById(R.id.url_2);
        }

        @Override
        public void onItemClear() {
            // Undoes onItemSelected once a drag or swipe ends, giving a white background and zero
            // elevation; translationZ exists only from Lollipop on, hence the version check.
            itemView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(0f);
            }
        }

        @Override
        public void onItemSelected() {
            // Lifts the grabbed row with a light grey background and, on Lollipop and later, 12 px
            // of elevation so it draws above its neighbours.
            itemView.setBackgroundColor(Color.parseColor("#ececec"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(12f);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_2, parent, false);
        return new RecentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecentsViewHolder holder, int position) {
        PlaylistEntry entry = items.get(position);
        if(entry.isSelected()) { // Item is local
            Song song = entry.getSong();

            imageLoader.loadArtwork(song.getPath(), holder.thumbnail);
            holder.title.setText(song.getTitle());
            holder.subtitle.setText(song.getArtist());
        }
        else { // Item is remote
            RemoteTrack track = entry.getTrack();

            // Picasso fetches the artwork URL off the main thread and scales it to 100 by 100
            // pixels, showing the default music drawable while loading or if the request fails.
            Picasso.with(context)
                    .load(track.getArtworkUrl())
                    .resize(100, 100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.thumbnail);
            holder.title.setText(track.getTitle());
            // Cleared explicitly because a recycled row may still hold the artist text from a
            // local entry it showed before.
            holder.subtitle.setText("");
        }
    }

    // When an item is moved, fire SaveRecentsTask and update items changed
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the entries in between: moving 0 to 2 in [A,B,C,D]
        // gives [B,C,A,D].
        PlaylistEntry entry = items.remove(fromPosition);
        items.add(toPosition, entry);

        notifyItemMoved(fromPosition, toPosition);

        // THREAD_POOL_EXECUTOR lets the save run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        new HomeActivity.SaveRecentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // On item swiped, fire SaveRecentsTask and update items changed
    @Override
    public void onItemSwiped(int position) {
        items.remove(position);
        notifyItemRemoved(position);

        // Only a removal among the first ten entries changes what the top-ten list mirrors; at
        // index 10 or later the first ten stay in place, so the rebuild is skipped.
        if(position < 10) {
            HomeActivity.topRecents.clear();
            // Rebuilt from HomeActivity.recents with up to ten entries: with 4 recents it holds 4,
            // with 25 it holds the first 10.
            for(int i = 0; i < Math.min(10, HomeActivity.recents.getTracks().size()); i++) {
                HomeActivity.topRecents.add(HomeActivity.recents.getTracks().get(i));
            }
            // The activity's own recentsAdapter is a separate adapter from this one and is
            // refreshed in full after the rebuild.
            homeActivity.recentsAdapter.notifyDataSetChanged();
        }

        // Notify the listener that the list changed
        changeListener.onListChanged();

        new HomeActivity.SaveRecentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
