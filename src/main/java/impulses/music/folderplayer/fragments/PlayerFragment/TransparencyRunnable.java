/*
 * Calls setTransparency on the cover list; ShuffleClickListener posts it 400 ms after the queue is
 * reordered.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

class TransparencyRunnable implements Runnable {
  final ShuffleClickListener listener;

  TransparencyRunnable(ShuffleClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.fragment.snappyRecyclerView.setTransparency();
  }
}
