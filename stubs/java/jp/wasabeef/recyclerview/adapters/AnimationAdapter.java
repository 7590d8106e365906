/*
 * Stand-in for recyclerview-animators' AnimationAdapter, whose support-library line is not served:
 * it hands everything to the wrapped adapter and animates each item view as it is bound, by default
 * only the first time a position is shown; setFirstOnly(false) animates every bind.
 */
package jp.wasabeef.recyclerview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RecyclerView.Adapter adapter;
    boolean firstOnly = true;
    int lastPosition = -1;

    public AnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    protected abstract void animate(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        if (!firstOnly || position > lastPosition) {
            animate(holder.itemView);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        adapter.unregisterAdapterDataObserver(observer);
    }
}
