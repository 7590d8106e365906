/*
 * Absorbs every MediaPlayer error: returning true tells MediaPlayer the error was handled, so the
 * completion listener is not called for it.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {
  final PlayerFragment fragment;

  ErrorListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    return true;
  }
}
