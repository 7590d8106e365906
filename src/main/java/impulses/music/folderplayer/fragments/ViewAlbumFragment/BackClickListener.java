/*
 * Click handler that passes a tap to the host activity's back handling, so it acts like the system
 * back button.
 */
package impulses.music.folderplayer.fragments.ViewAlbumFragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ViewAlbumFragment viewAlbumFragment;

    BackClickListener(ViewAlbumFragment viewAlbumFragment) {
        this.viewAlbumFragment = viewAlbumFragment;
    }

    @Override
    public void onClick(View v) {
        viewAlbumFragment.getActivity().onBackPressed();
    }
}
