/*
 * Click handler for the save button that only reports the save to the host through its onSave
 * callback.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.view.View;

class SaveButtonListener implements View.OnClickListener {
    final NewPlaylistFragment fragment;

    SaveButtonListener(NewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.listener.onSave();
    }
}
