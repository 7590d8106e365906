/*
 * Application subclass that creates one Volley request queue and one image loader for the whole
 * process when they are first needed. It publishes itself through a static instance set in
 * onCreate. getInstance returns null until the platform has created this Application, and callers
 * such as AdsManager and Tracker depend on it being set.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import com.android.volley.RequestQueue;

import impulses.music.folderplayer.PrefsManager;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static AppController instance;

    public static synchronized AppController getInstance() {

        return instance;
    }

    public ImageLoader getImageLoader() {
        getRequestQueue();
        // The loader shares the request queue and keeps decoded bitmaps in memory, in a cache
        // sized by BitmapLruCache's default of one eighth of the heap.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        }

        return this.imageLoader;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preferences singleton is set up here, before other components use it.
        PrefsManager.getInstance().init(AppController.instance);
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }



}
