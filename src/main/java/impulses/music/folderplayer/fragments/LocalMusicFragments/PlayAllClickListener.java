package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.view.View;

/**
 * Plays the whole library from its first song: index 0 of HomeActivity.allSongs.
 */
final class PlayAllClickListener implements View.OnClickListener {
    final LocalMusicFragment fragment;

    PlayAllClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onSongSelected(0);
    }
}
