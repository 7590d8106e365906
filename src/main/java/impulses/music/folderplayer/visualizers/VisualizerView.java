/*
 * Custom view that holds a set of static drawing parameters and two shared Paints for a
 * visualizer. Each onDraw records the canvas size into the static viewWidth and viewHeight, and
 * updateData asks for a redraw through invalidate. Because the fields are static, every instance
 * shares them, and each constructor reconfigures the same two Paint objects.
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

public class VisualizerView extends View {
    public static float viewWidth;
    public static float viewHeight;
    public static float barSpacing;
    public static float barWidth;
    public static float barHeight;
    public static float marginLeft;
    public static float marginTop;
    public static float radius;
    public static float centerX;
    public static float centerY;
    public static float minRadius;
    public static float maxRadius;
    public static int sampleCount;
    public static int barCount;
    public static Bitmap.Config bitmapConfig;
    public static Bitmap buffer;

            public static Paint primaryPaint = new Paint();
            public static Paint secondaryPaint = new Paint();
            /**
             * logRatio is log base 64 of 4: ln 4 / ln 64 = 1/3, because 64 is 4 cubed.
             */
            public static double logBase = Math.log(64.0D);
            public static double twoPi = 2 * Math.PI;
            public static double half = 0.5D;
            public static double logRatio = Math.log(4.0D) / logBase;

    private void initPaints() {
        primaryPaint.setStrokeWidth(1.0F);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setColor(Color.rgb(0, 128, 255));
        // SRC_OVER blends the primary colour over what is already on the canvas; the secondary
        // paint keeps its default transfer mode.
        primaryPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        secondaryPaint.setStrokeWidth(1.0F);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(Color.rgb(255, 128, 0));
    }

    public VisualizerView(Context context) {
        super(context);
        initPaints();
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is read from the canvas on every draw, so it follows layout changes. Being
        // static, it holds whichever instance drew last.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();



    }

    public void updateData(byte[] data) {
        // Only schedules a redraw; the framework calls onDraw later on the UI thread.
        invalidate();
    }
}
