/*
 * Shows a buffering spinner in place of the play/pause button while MediaPlayer reports buffering,
 * and restores the button when buffering ends. isPlaybackReady is cleared and set to match; the
 * progress timer tasks check it, so the seek bar and time label stay still during buffering. Other
 * info codes are ignored but still return true.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.media.MediaPlayer;
import android.view.View;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
  final PlayerFragment fragment;

  PlayerInfoListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    switch (what) {
      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
        fragment.bufferingProgress.setVisibility(View.VISIBLE);
        fragment.playPauseButton.setVisibility(View.GONE);
        PlayerFragment.isPlaybackReady = false;
        break;

      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        fragment.bufferingProgress.setVisibility(View.GONE);
        fragment.playPauseButton.setVisibility(View.VISIBLE);
        PlayerFragment.isPlaybackReady = true;

        break;
    }
    return true;
  }
}
