package impulses.music.folderplayer.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A {@link RecyclerView.ItemDecoration} that adds spacing between the items of a grid
 * with the given span count.
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * spacing is in pixels; includeEdge adds spacing on the outer left, right, top and bottom
     * edges too.
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // For spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30, so
            // each item has 40 in total and each gap is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing; every other row is separated by the bottom
            // spacing of the row above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // For spanCount 3 and spacing 30, columns get left/right 0/20, 10/10 and 20/0, so the
            // outer edges have none and each gap is 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
