/*
 * In-memory cache of decoded bitmaps keyed by URL for Volley's ImageLoader. Entry sizes and
 * capacity are both counted in kilobytes.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapLruCache() {
        this(getDefaultCacheSize());
    }
    public static int getDefaultCacheSize() {
        // For example, a 256 MB heap gives 262144 KB, so the cache holds up to 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        return cacheSize;
    }
    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A 100x100 ARGB_8888 bitmap has 400-byte rows, so 40000 bytes, which integer division
        // counts as 39 KB.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }
    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
