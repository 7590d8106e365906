/*
 * Draws an optional background bitmap shifted upward, plus an optional line of centred caption
 * text near the bottom. setBmp stores the bitmap without invalidating, so a caller must follow it
 * with redraw. showText and hideText change the caption and invalidate at once. The caption size
 * scales with HomeActivity.density, which must be set before an instance is built.
 */
package impulses.music.folderplayer.visualizers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

public class VisualizerView2 extends View {

    public Paint barPaint = new Paint();
    public Paint textPaint = new Paint();
    public Bitmap backgroundBitmap;

    String text;

    boolean textVisible = false;

    private void initPaints() {
        barPaint.setStrokeWidth(1.0F);
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.rgb(0, 128, 255));
        barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // At density 2.0 the text size is 80 px.
        textPaint.setTextSize(HomeActivity.density * 40);
    }


    public VisualizerView2(Context context) {
        super(context);
        initPaints();
    }

    public VisualizerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VisualizerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void showText(String text, boolean show) {
        textVisible = show;
        this.text = text;
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null)
        canvas.drawBitmap(backgroundBitmap, 0, ((canvas.getHeight()/13) * -1), null);
        // The baseline sits at 16/17 of the height, e.g. y = 1600 on a 1700 px canvas. The CENTER
        // alignment centres the text on the x coordinate.
        if(textVisible)
            canvas.drawText(text, canvas.getWidth() / 2, (canvas.getHeight()*16) / 17, textPaint);
    }
    public void setBmp(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    public void hideText() {
        textVisible = false;
        invalidate();
    }
}
