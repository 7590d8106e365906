/*
 * Toggles shuffle: turning it on asks the callback to shuffle the queue, and turning it off asks
 * it to restore the original order. Either way the icon changes, the cover list is realigned to
 * queuePosition, and TransparencyRunnable is posted.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.os.Handler;
import android.view.View;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;

class ShuffleClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  ShuffleClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (HomeActivity.isShuffle) {
      HomeActivity.isShuffle = false;
      fragment.shuffleButton.setImageResource(R.drawable.ic_defultshuffle_player);
      fragment.callback.restoreOrder();
    } else {
      HomeActivity.isShuffle = true;
      fragment.shuffleButton.setImageResource(R.drawable.ic_shuffle_player);
      fragment.callback.shuffleQueue();
    }
    // The queue was just reordered, so the pager is moved back to queuePosition and the adapter
    // refreshed.
    fragment.snappyRecyclerView.scrollToPosition(HomeActivity.queuePosition);
    fragment.snappyRecyclerView.setCurrentPosition(HomeActivity.queuePosition);
    fragment.coverAdapter.notifyDataSetChanged();
    // new Handler() binds to the looper of the current thread, the UI thread for onClick, and
    // setTransparency runs 400 ms after the scroll and the adapter refresh were requested.
    new Handler()
        .postDelayed(
            new TransparencyRunnable(this), 400);
  }
}
