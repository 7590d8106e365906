/*
 * Back button handler that sends the tap through the host activity's back handling, as the system
 * back key would.
 */
package impulses.music.folderplayer.fragments.ViewArtistFragment;

import android.view.View;

class ArtistBackClickListener implements View.OnClickListener {

    final ViewArtistFragment fragment;

    ArtistBackClickListener(final ViewArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
