package impulses.music.folderplayer.recycler;

/**
 * Interface for defining {@link android.support.v7.widget.RecyclerView.ViewHolder}
 * drag and drop behaviour.
 */

public interface ItemTouchViewHolder {

    /**
     * Called when a drag or swipe starts on this holder.
     */
    void onItemSelected();

    /**
     * Called after the gesture ends and the view is reset.
     */
    void onItemClear();
}
