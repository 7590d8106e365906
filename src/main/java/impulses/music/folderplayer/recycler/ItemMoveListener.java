package impulses.music.folderplayer.recycler;

/**
 * Interface for listening to {@link android.support.v7.widget.RecyclerView.ViewHolder}
 * drag and dismiss events.
 */

public interface ItemMoveListener {

    /**
     * from and to are the source and target holder positions reported during a drag.
     */
    void onItemMoved(int from, int to);

    /**
     * position is the position of the swiped holder.
     */
    void onItemSwiped(int position);
}
