package impulses.music.folderplayer.fragments.QueueFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import impulses.music.folderplayer.listeners.RecyclerItemClickListener;

/**
 * Forwards a tapped row's position to the host's onItemPlay. The other overrides only return
 * true or ignore their argument.
 */
class QueueItemClickListener extends RecyclerItemClickListener {
    final QueueFragment fragment;
    QueueItemClickListener(QueueFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment=fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View v, int position, long id)
    {
        fragment.callback.onItemPlay(position);
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) { return true; }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
