package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class RepeatSkipClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  RepeatSkipClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Nothing happens at the first track. Otherwise playback pauses before moving to the previous
    // track.
    if (HomeActivity.queuePosition == 0) {
    } else {
      PlayerFragment.mediaPlayer.pause();
      fragment.callback.playPrevious();
    }
  }
}
