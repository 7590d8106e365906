/*
 * Forwards a tap on the play control to the fragment's listener through onPlayClicked; the queue
 * is not changed here.
 */
package impulses.music.folderplayer.fragments.ViewArtistFragment;

import android.view.View;

class ArtistPlayClickListener implements View.OnClickListener {

    final ViewArtistFragment fragment;

    ArtistPlayClickListener(final ViewArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onPlayClicked();
    }
}
