/*
 * Cycles the repeat mode on each click, from off to repeat all, then to repeat one, then back to
 * off, setting the matching icon. The two HomeActivity flags together encode the mode.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.view.View;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;

class RepeatClickListener implements View.OnClickListener {
  final PlayerFragment fragment;

  RepeatClickListener(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // repeatOne is checked first: in repeat-one mode repeatAll is already false, so the next click
    // goes back to off rather than to repeat all.
    if (HomeActivity.repeatOne) {
      HomeActivity.repeatOne = false;
      fragment.repeatButton.setImageResource(R.drawable.ic_defultrepeat_player);
    } else if (HomeActivity.repeatAll) {
      HomeActivity.repeatAll = false;
      HomeActivity.repeatOne = true;
      fragment.repeatButton.setImageResource(R.drawable.ic_repeat1_player);
    } else {
      HomeActivity.repeatAll = true;
      fragment.repeatButton.setImageResource(R.drawable.ic_repeat_player);
    }
  }
}
