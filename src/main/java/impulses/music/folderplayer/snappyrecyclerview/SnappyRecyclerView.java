package impulses.music.folderplayer.snappyrecyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

/**
 * Horizontal list that snaps so one item sits centred on screen after a fling or when scrolling
 * stops.
 */
public class SnappyRecyclerView extends RecyclerView {
    Context context;
   private int currentPosition;
    HomeActivity activity;


    public int getCurrentPosition() {
        return currentPosition;
    }
    public SnappyRecyclerView(Context context) {
        super(context);
        this.context = context;
    }
    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setActivity(HomeActivity activity) {
        this.activity = activity;
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Assumes a LinearLayoutManager with at least one visible child.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

// get the screen's width in pixels
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

// get the first and last visible views
        View lastVisibleView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
        View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());

// this will get our margins
        int leftMargin = (screenWidth - lastVisibleView.getWidth()) / 2;
        // Right edge of a centred view.
        int rightMargin = (screenWidth - firstVisibleView.getWidth()) / 2 + firstVisibleView.getWidth();

// the left and right positions of the first and last visible views
        int leftDecoratedChild = lastVisibleView.getLeft();
        int rightDecoratedChild = firstVisibleView.getRight();

// finally get the positions that we want them to be in
        int scrollLeftDecoratedChild = leftDecoratedChild - leftMargin;
        // Negated when passed to the scroll call, it moves the first visible view to centre.
        int scrollRightDecoratedChild = rightMargin - rightDecoratedChild;

        // Below 1000 px/s the snap target comes from where the views sit. Faster flings choose
        // only by direction.
        if(Math.abs(velocityX) < 1000) {
            //Determine which view is in center
            int centerX = screenWidth /2;

            // If the last visible view starts right of centre, the first visible view holds the
            // centre, so that one is centred.
            if(leftDecoratedChild > centerX) {
                smoothScrollBy(-scrollRightDecoratedChild, 0);
            } else if(rightDecoratedChild < centerX) {
                smoothScrollBy(scrollLeftDecoratedChild, 0);
            } else if(velocityX > 0) {
                smoothScrollBy(-scrollRightDecoratedChild, 0);
            } else {
                smoothScrollBy(scrollLeftDecoratedChild, 0);
            }
        } else {
            //Scroll based on velocity
            if(velocityX > 0) {
                smoothScrollBy(scrollLeftDecoratedChild, 0);
            } else {
                smoothScrollBy(-scrollRightDecoratedChild, 0);
            }
        }
        return true;
    }
    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
        // Realigns only once scrolling is idle, then syncs the selected song.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

// get the screen's width in pixels
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

// get the first and last visible views
            View lastVisibleView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
            View firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());

// this will get our margins
            int leftMargin = (screenWidth - lastVisibleView.getWidth()) / 2;
            int rightMargin = (screenWidth - firstVisibleView.getWidth()) / 2 + firstVisibleView.getWidth();

// the left and right positions of the first and last visible views
            int leftDecoratedChild = lastVisibleView.getLeft();
            int rightDecoratedChild = firstVisibleView.getRight();

// finally get the positions that we want them to be in
            int scrollLeftDecoratedChild = leftDecoratedChild - leftMargin;
            int scrollRightDecoratedChild = rightMargin - rightDecoratedChild;

            //Determine which view is in center
            int centerX = screenWidth /2;

            // When a view already straddles the centre, no correction scroll is made.
            if(leftDecoratedChild > centerX) {
                smoothScrollBy(-scrollRightDecoratedChild, 0);
            } else if(rightDecoratedChild < centerX) {
                smoothScrollBy(scrollLeftDecoratedChild, 0);
            }
          updateCurrentPosition();
        }
    }
    public void setTransparency() {
        AlbumArtAdapter.AlbumViewHolder holder = (AlbumArtAdapter.AlbumViewHolder) findViewHolderForAdapterPosition(currentPosition);
        if (HomeActivity.themeSettings != null) {
            if (HomeActivity.themeSettings.isEnabled()) {
                if (holder != null && holder.albumArt != null) {
                    holder.albumArt.animate().alpha(0.9f);
                }
            } else {
                if (holder != null && holder.albumArt != null) {
                    holder.albumArt.animate().alpha(0.9f);
                }
            }
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void updateCurrentPosition() {
        // The first visible position becomes the current one.
        currentPosition = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        // selectSong runs only when the position differs from HomeActivity.queuePosition, so
        // settling back on the same item changes nothing.
        if (currentPosition > HomeActivity.queuePosition) {
            getAdapter().notifyDataSetChanged();
           activity.selectSong(currentPosition);
        } else if (currentPosition < HomeActivity.queuePosition) {
           getAdapter().notifyDataSetChanged();
           activity.selectSong(currentPosition);
        }
    }

}
