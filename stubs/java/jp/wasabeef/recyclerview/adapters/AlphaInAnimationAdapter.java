/*
 * Stand-in for recyclerview-animators' AlphaInAnimationAdapter (see AnimationAdapter): it fades
 * and scales each bound item view in.
 */
package jp.wasabeef.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlphaInAnimationAdapter extends AnimationAdapter {

    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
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
