/*
 * Click listener that hands a tap to the host activity's onBackPressed, reaching the activity
 * through the stored fragment.
 */
package impulses.music.folderplayer.fragments.QueueFragment;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

    final QueueFragment fragment;

    BackClickListener(QueueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
