/*
 * Runs once MediaPlayer has prepared a track. It resets the completion and play-request flags,
 * marks playback ready for the progress tasks, and notifies the callback. It then sets the mini
 * button icon to match HomeActivity.isPaused, replaces the spinner with the controls, and moves
 * the cover list to queuePosition. Last, it saves the queue and recents on the thread pool
 * executor.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;

class PreparedListener implements MediaPlayer.OnPreparedListener {
  final PlayerFragment fragment;

  PreparedListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // isPlaybackReady is set before callback.onPlayerPrepared, so progress ticks may resume as
    // soon as the callback runs.
    PlayerFragment.isCompleted = false;
    fragment.playRequested = false;
    PlayerFragment.isPlaybackReady = true;
    fragment.callback.onPlayerPrepared();
    if (HomeActivity.isPaused) {
      fragment.miniPlayPauseButton.setVisibility(View.VISIBLE);
      fragment.miniPlayPauseButton.setImageResource(R.drawable.ic_play_splayer);
    } else {
      fragment.miniPlayPauseButton.setVisibility(View.VISIBLE);
      fragment.miniPlayPauseButton.setImageResource(R.drawable.ic_pause_splayer);
    }
    fragment.togglePlayPause();
    fragment.togglePlayPause();
    fragment.togglePlayPause();
    fragment.bufferingProgress.setVisibility(View.GONE);
    fragment.playPauseButton.setVisibility(View.VISIBLE);
    fragment.playerControls.setVisibility(View.VISIBLE);
    fragment.snappyRecyclerView.setCurrentPosition(HomeActivity.queuePosition);
    fragment.snappyRecyclerView.setTransparency();
    new HomeActivity.SaveQueueTask()
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    new HomeActivity.SaveRecentsTask()
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
