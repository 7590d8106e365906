/*
 * Click handler that hands shuffling to the fragment's album action listener; it does not touch
 * the play queue itself.
 */
package impulses.music.folderplayer.fragments.ViewAlbumFragment;

import android.view.View;

final class ShuffleClickListener implements View.OnClickListener {
    final ViewAlbumFragment viewAlbumFragment;

    ShuffleClickListener(ViewAlbumFragment viewAlbumFragment) {
        this.viewAlbumFragment = viewAlbumFragment;
    }

    @Override
    public void onClick(View v) {
        viewAlbumFragment.albumActionListener.shuffleAll();
    }
}
