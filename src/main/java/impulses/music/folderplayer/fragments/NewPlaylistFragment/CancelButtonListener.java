/*
 * Clears the selection when its text is tapped: it calls the host's onCancel, redraws the list so
 * every checkbox rebinds, then resets the fragment's count and its "0 selected" label.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final NewPlaylistFragment fragment;

    CancelButtonListener(NewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.listener.onCancel();
        this.fragment.adapter.notifyDataSetChanged();
       fragment.selectedCount =  0;
        this.fragment.selectedCountText.setText(String.valueOf(this.fragment.selectedCount) + " selected");
    }
}
