package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class MiniSkipClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  MiniSkipClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Same steps as SkipClickListener. skipRequested must be set before onComplete runs.
    PlayerFragment.mediaPlayer.pause();
    HomeActivity.skipRequested = true;
    fragment.callback.onComplete();
  }
}
