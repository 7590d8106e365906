/*
 * Forwards a tap on the add-to-queue icon to the host's onAddToQueueRequested callback, through
 * the fragment's callbacks field set in onAttach.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

import android.view.View;

class AddToQueueListener implements View.OnClickListener {
    final RecentsFragment recentsFragment;

    AddToQueueListener(RecentsFragment recentsFragment) {
        this.recentsFragment = recentsFragment;
    }

    @Override
    public void onClick(View v) {
        recentsFragment.callbacks.onAddToQueueRequested();
    }
}
