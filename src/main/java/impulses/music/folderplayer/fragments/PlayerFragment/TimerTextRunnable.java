/*
 * Posted by LocalPlaybackProgressTask to write currentTime to the time label as first:second.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

class TimerTextRunnable implements Runnable {
  final LocalPlaybackProgressTask task;

  TimerTextRunnable(LocalPlaybackProgressTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.fragment.currentTimeText.setText(task.fragment.currentTime.first + ":" + task.fragment.currentTime.second);
  }
}
