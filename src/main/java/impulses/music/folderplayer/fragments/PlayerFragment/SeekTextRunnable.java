/*
 * Posted by SeekListener to show currentTime as first:second. It reads the field when it runs, so
 * it shows the latest value rather than the value at posting time.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

class SeekTextRunnable implements Runnable {
  final SeekListener listener;

  SeekTextRunnable(SeekListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.fragment.currentTimeText.setText(listener.fragment.currentTime.first + ":" + listener.fragment.currentTime.second);
  }
}
