package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {

    /**
     * Whether the active network is connected; needs AppController to have been created.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
