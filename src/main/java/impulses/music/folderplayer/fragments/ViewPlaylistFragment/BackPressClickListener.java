/*
 * Back button handler for the playlist screen; it passes the tap to the host activity's
 * onBackPressed, just as the system back key would.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {

    final ViewPlaylistFragment fragment;

    BackPressClickListener(final ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
