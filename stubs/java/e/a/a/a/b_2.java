/*
 * Stand-in for an animating adapter wrapper whose library is not served for this support
 * library: it hands everything to the wrapped adapter and animates each item view as it is bound,
 * by default only the first time a position is shown; b(false) animates every bind.
 */
package e.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RecyclerView.Adapter adapter;
    boolean firstOnly = true;
    int lastPosition = -1;

    public b_2(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void b(boolean firstOnly) {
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
