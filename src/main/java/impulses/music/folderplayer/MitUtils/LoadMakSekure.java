/*
 * Loads a native library on first use and gets the ad service's base URL from native code.
 */
package impulses.music.folderplayer.MitUtils;

import android.content.Context;

public class LoadMakSekure {

    Context context;
    public LoadMakSekure(Context context){
        this.context=context;
    }
    static{
        System.loadLibrary("MakSekure");
    }
    public native String MitAdsService();
}
