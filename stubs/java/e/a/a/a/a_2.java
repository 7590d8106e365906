/*
 * Stand-in for an animating adapter wrapper that no registry serves for this support library
 * (see b_2): it fades and scales each bound item view in.
 */
package e.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class a_2 extends b_2 {

    public a_2(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected void animate(View view) {
        view.setAlpha(0f);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
