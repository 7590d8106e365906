/*
 * Click listener that passes a tap on the save button to onSaveRequested on the fragment's
 * callback, set in onAttach.
 */
package impulses.music.folderplayer.fragments.QueueFragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final QueueFragment fragment;

    SaveClickListener(QueueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.callback.onSaveRequested();
    }
}
