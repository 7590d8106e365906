/*
 * Marks the track finished when MediaPlayer reports completion and switches both play/pause
 * buttons to replay icons. Setting showReplay makes the next tap on either play/pause button
 * request a replay through callback.onComplete instead of toggling playback.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.media.MediaPlayer;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;

class CompletionListener implements MediaPlayer.OnCompletionListener {
  final PlayerFragment fragment;

  CompletionListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  public void onCompletion(MediaPlayer mp) {
    PlayerFragment.isCompleted = true;
    if (HomeActivity.isPaused) {
      fragment.playPauseButton.setImageResource(R.drawable.ic_replay_player);
      fragment.miniPlayPauseButton.setImageResource(R.drawable.ic_replay_splayer);
      PlayerFragment.showReplay = true;
    } else {
      fragment.miniPlayPauseButton.setImageResource(R.drawable.ic_replay_splayer);
      fragment.playPauseButton.setImageResource(R.drawable.ic_replay_player);
      PlayerFragment.showReplay = true;
    }
  }
}
