/*
 * Posted by SeekListenerWithTimestamps to show currentTime as first:second, reading the field when
 * it runs on the UI thread.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

class SeekTouchTextRunnable implements Runnable {
  final SeekListenerWithTimestamps listener;

  SeekTouchTextRunnable(SeekListenerWithTimestamps listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.fragment.currentTimeText.setText(listener.fragment.currentTime.first + ":" + listener.fragment.currentTime.second);
  }
}
