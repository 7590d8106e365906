/*
 * Resumes playback through the host activity and clears the shared isPaused flag, but only when
 * playback is not locked and the player layout exists; otherwise the click is ignored.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class ResumeClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  ResumeClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.homeActivity.isPlaybackLocked && fragment.playerLayout != null) {
      fragment.homeActivity.resumePlayback();
      HomeActivity.isPaused = false;
    }
  }
}
