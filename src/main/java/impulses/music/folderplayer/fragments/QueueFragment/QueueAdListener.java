/*
 * Banner ad listener that the queue fragment sets after any load request; it only logs load
 * success and failure at error level, and the open, close and leave events do nothing.
 */
package impulses.music.folderplayer.fragments.QueueFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

//listener for the ad in the queue
class QueueAdListener extends AdListener
{
    final QueueFragment fragment;

    QueueAdListener(QueueFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }
}
