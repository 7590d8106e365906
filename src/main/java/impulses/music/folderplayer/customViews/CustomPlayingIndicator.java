/*
 * Draws three bars, each filled from the bottom up to its own fraction of the view's height. While
 * animating, the view posts itself as a Runnable on its own message queue. Each run picks new
 * heights, asks for a redraw and posts itself again 150 ms later. stopBars clears the flag and
 * removes any pending post, which ends the loop. The heights array is written by run and read by
 * onDraw, and both run on the UI thread.
 */
package impulses.music.folderplayer.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars marking the playing entry. animateBars() makes them bounce, stopBars() holds them.
 */
public class CustomPlayingIndicator extends View implements Runnable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each value is a fraction of the view's height, from 0 to 1. These are the starting heights,
     * shown until the first run replaces them.
     */
    private final float[] heights = {0.4f, 0.8f, 0.6f};
    private boolean animating;

    public CustomPlayingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDrawColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void animateBars() {
        // The guard keeps a second call from starting a second self-posting chain, which would
        // make the bars change twice as often.
        if (!animating) {
            animating = true;
            post(this);
        }
    }

    public void stopBars() {
        animating = false;
        // Clearing the flag alone would still let one queued run fire; removing the callback
        // cancels it.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        for (int i = 0; i < heights.length; i++) {
            // Each new height falls between 0.2 and 1.0, so a bar never shrinks below a fifth of
            // the view.
            heights[i] = 0.2f + (float) Math.random() * 0.8f;
        }
        invalidate();
        if (animating) {
            postDelayed(this, 150);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars and two gaps of equal width make five slots. For example, a width of 50 gives
        // barWidth 10, with bars starting at 0, 20 and 40.
        float barWidth = getWidth() / (heights.length * 2f - 1);
        for (int i = 0; i < heights.length; i++) {
            float left = i * 2 * barWidth;
            // The top edge is the height times (1 - fraction). For a 30 px view and a fraction of
            // 0.4, the top is at 18, so the bar is 12 px tall.
            canvas.drawRect(left, getHeight() * (1 - heights[i]), left + barWidth, getHeight(), paint);
        }
    }
}
