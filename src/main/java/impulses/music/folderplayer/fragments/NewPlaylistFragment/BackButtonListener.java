/*
 * Click handler that sends a back-button tap to the host activity's onBackPressed, as a hardware
 * back press would.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final NewPlaylistFragment fragment;

    BackButtonListener(NewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
