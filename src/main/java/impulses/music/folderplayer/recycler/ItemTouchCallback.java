/*
 * Configures ItemTouchHelper for a queue-style list: long-press drag and swipe are both enabled,
 * and each move or swipe is passed on as adapter positions to an ItemMoveListener. Which gestures
 * a row gets depends on HomeActivity.queuePosition, isPlaying and dragLocked, which are read on
 * each query. Holders are told when a gesture picks them up and when it ends, so every ViewHolder
 * in the attached list must implement ItemTouchViewHolder.
 */
package impulses.music.folderplayer.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import impulses.music.folderplayer.activities.HomeActivity;

/**
 * Implementation of {@link ItemTouchHelper.Callback} for providing
 * drag and dismiss events and behaviour.
 */

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener listener;

    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Only a real drag or swipe start notifies the holder; the idle state is skipped.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ItemTouchViewHolder holder = (ItemTouchViewHolder) viewHolder;
            holder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The row at the playing queue position may be dragged but never swiped. For example, with
        // queuePosition 2 while playing, row 2 gets no swipe directions.
        if (viewHolder.getLayoutPosition() == HomeActivity.queuePosition && HomeActivity.isPlaying) {
            return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    0);
        }
        // Otherwise dragLocked leaves swipe only, and unlocked rows allow both drag and swipe.
        if(HomeActivity.dragLocked)
        return ItemTouchHelper.Callback.makeMovementFlags(
                0,
                ItemTouchHelper.START | ItemTouchHelper.END);
        else
        return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so the listener has to move
        // its data to match the from and to positions.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        ItemTouchViewHolder holder = (ItemTouchViewHolder) viewHolder;
        // Paired with onItemSelected, this runs once the drop or swipe has finished.
        holder.onItemClear();
    }
}
