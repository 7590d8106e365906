package impulses.music.folderplayer.fragments.QueueFragment;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener
{
    final QueueAdapter adapter;
    final QueueAdapter.ViewHolder holder;

    DragTouchListener(QueueAdapter adapter, QueueAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // startDrag is called only when the masked action is ACTION_DOWN. Returning false
        // leaves the event unconsumed.
        if(MotionEventCompat.getActionMasked(motionEvent)==MotionEvent.ACTION_DOWN) {
            adapter.dragStarter.startDrag(holder);
        }

        return false;
    }
}
