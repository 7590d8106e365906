/*
 * Forwards a tap on the folder screen's add-to-queue icon to the host's onAddToQueueClicked,
 * through the owning fragment's listener.
 */
package impulses.music.folderplayer.fragments.FolderContentFragment;

import android.view.View;

class AddToQueueListener implements View.OnClickListener {
    final FolderContentFragment fragment;

    AddToQueueListener(FolderContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.listener.onAddToQueueClicked();

    }
}
