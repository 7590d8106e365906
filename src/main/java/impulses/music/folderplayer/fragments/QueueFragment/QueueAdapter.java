package impulses.music.folderplayer.fragments.QueueFragment;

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

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.customViews.CustomPlayingIndicator;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.recycler.ItemMoveListener;
import impulses.music.folderplayer.recycler.ItemTouchViewHolder;
import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;

import java.util.List;

/**
 * Rows come from the caller's list. Moves and swipes edit it in place, adjust queuePosition, call
 * refreshQueue() on the host and start a SaveQueueTask on the thread pool.
 */
public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.ViewHolder> implements ItemMoveListener
{

    /**Load artwork for both local and remote songs */
    ArtworkLoader artCache;

    /** Context */
    Context context;

    /** The entries in the playlist */
    private List<PlaylistEntry> items;


    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        ImageView dragHandle;

        /** ImageView for the artwork thumbnail */
        ImageView thumbnail;

        /** Shows whether this item is the one currently playing */
        CustomPlayingIndicator playingIndicator;

        /** Title */
        TextView titleText;

        /** Info about the song*/
        TextView urlText;

        /** @param view the view that the viewHolder binds */
        public ViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img);
            titleText = (TextView) view.findViewById(R.id.title);
            urlText = (TextView) view.findViewById(R.id.url);
            playingIndicator=(CustomPlayingIndicator)view.findViewById(R.id.currently_playing_indicator);
            dragHandle =(ImageView)view.findViewById(R.id.holderImage);
        }

        @Override
        public void onItemSelected() {
            // A selected row turns #c2c2c2, and onItemClear sets it back to white.
            itemView.setBackgroundColor(Color.parseColor("#c2c2c2"));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

    public interface DragStarter {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    /** Object for initiating drag operation */
    final DragStarter dragStarter;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_3, parent, false);
        return new ViewHolder(view);
    }

    /** Set the data for each view*/
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The indicator shows only when queuePosition is the holder's position and playerHidden is
        // false. Both branches set visibility because holders are reused. INVISIBLE still keeps
        // the indicator's space.
        if(HomeActivity.queuePosition==holder.getAdapterPosition() && !HomeActivity.playerHidden) {
            //Make the currently-playing indicator show up on this view
            holder.playingIndicator.setVisibility(View.VISIBLE);
            //Sync the indicator animation with the actual playback status
            if(PlayerFragment.mediaPlayer!=null) {
                // With no mediaPlayer, the indicator is shown but its animation state is
                // left as it was.
                if(PlayerFragment.mediaPlayer.isPlaying()) {
                    holder.playingIndicator.animateBars();
                } else {
                    holder.playingIndicator.stopBars();
                }
            }
        } else {
            holder.playingIndicator.setVisibility(View.INVISIBLE);
        }

        holder.playingIndicator.setDrawColor(HomeActivity.themeColor);

        // position must be within items, or get() throws.
        PlaylistEntry entry = items.get(position);

        //if this is a local song here, load the artwork
        if (entry.isSelected())
        {
            Song song = entry.getSong();
            artCache.loadArtwork(song.getPath(), holder.thumbnail);
            holder.titleText.setText(song.getTitle());
            holder.urlText.setText(song.getArtist());
        } else {
            //But if it's a remote song, load the artwork from its URL
            RemoteTrack track = entry.getTrack();
            // The default drawable is given twice, so the row still shows an image when a track
            // has no artwork.
            Picasso.with(context)
                    .load(track.getArtworkUrl())
                    .resize(100, 100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.thumbnail);
            holder.titleText.setText(track.getTitle());
            // Cleared so a reused row does not keep a previous artist.
            holder.urlText.setText("");
        }

        // Each bind replaces the handle's listener, so it always points at the current holder.
        holder.dragHandle.setOnTouchListener(new DragTouchListener(this,holder));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

        // Remove, then insert. For example, [A,B,C,D] moved from 0 to 2 gives [B,C,A,D].
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        //Go through each index to see if we need to set the new value to any of our variables
        if(fromPosition==HomeActivity.queuePosition) {
            HomeActivity.queuePosition =toPosition;
        } else if(fromPosition > HomeActivity.queuePosition && toPosition==HomeActivity.queuePosition) {
            HomeActivity.queuePosition ++;
        } else if(fromPosition < HomeActivity.queuePosition && toPosition==HomeActivity.queuePosition) {
            HomeActivity.queuePosition --;
        }
        //Synchronize Home Activity
        ((HomeActivity) context).refreshQueue();
        new HomeActivity.SaveQueueTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemSwiped(int position) {
        // The entry is read before it is removed so it can be passed to removeTrack. That call is
        // skipped when HomeActivity.playQueue is null.
        PlaylistEntry entry = items.get(position);

        if(HomeActivity.playQueue !=null) HomeActivity.playQueue.removeTrack(entry);

        // Only earlier positions shift queuePosition. For example, removing 1 at queuePosition 3 gives 2.
        if(position<HomeActivity.queuePosition) HomeActivity.queuePosition--;

        notifyItemRemoved(position);
        ((HomeActivity) context).refreshQueue();

       new HomeActivity.SaveQueueTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Keeps the list itself, not a copy of it.
     */
    public QueueAdapter(List<PlaylistEntry> items, Context context, DragStarter dragStarter) {
        this.items = items;
        this.context = context;
        this.dragStarter = dragStarter;
        //Initialize the artwork loader
        artCache = new ArtworkLoader(context);
    }



}
