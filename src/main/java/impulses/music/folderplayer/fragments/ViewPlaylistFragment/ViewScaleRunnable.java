/*
 * Runnable that animates the fragment's play-all button to full size (scale 1) over 300 ms,
 * overshooting past 1 before it settles.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.view.animation.OvershootInterpolator;

class ViewScaleRunnable implements Runnable{

    final ViewPlaylistFragment fragment;

    ViewScaleRunnable(ViewPlaylistFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run(){
        fragment.playAllButton.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
