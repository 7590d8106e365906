/*
 * Click listener that passes a tap to onClearRequested on the fragment's callback, which onAttach
 * takes from the host context.
 */
package impulses.music.folderplayer.fragments.QueueFragment;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final QueueFragment fragment;
    ClearClickListener(QueueFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.callback.onClearRequested();
    }
}
