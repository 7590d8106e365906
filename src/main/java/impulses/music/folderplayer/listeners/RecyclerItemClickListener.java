package impulses.music.folderplayer.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick and onItemLongClick with
 * the row's adapter position.
 */
public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    final GestureDetector gestureDetector;

    public RecyclerItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(recyclerView, child, recyclerView.getChildAdapterPosition(child),
                            recyclerView.getChildItemId(child));
                }
            }
        });
    }

    public abstract boolean onItemClick(RecyclerView parent, View view, int position, long id);

    public abstract boolean onItemLongClick(RecyclerView parent, View view, int position, long id);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The tap's finger-up goes on to the listeners added after this one: an ItemTouchHelper ends
        // its long press on it, so a tap leaves no drag behind. A row with no adapter position (the
        // list changed and is not laid out again yet) is not clicked.
        if (child != null && gestureDetector.onTouchEvent(e) && rv.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
            onItemClick(rv, child, rv.getChildAdapterPosition(child), rv.getChildItemId(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
