/*
 * Writes currentTime to the time label as first:second; PlaybackProgressTask posts it to the UI
 * thread after updating currentTime.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

class ProgressTextRunnable implements Runnable {
  final PlaybackProgressTask task;

  ProgressTextRunnable(PlaybackProgressTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.fragment.currentTimeText.setText(task.fragment.currentTime.first + ":" + task.fragment.currentTime.second);
  }
}
