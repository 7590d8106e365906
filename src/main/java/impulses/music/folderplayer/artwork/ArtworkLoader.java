/*
 * Each load runs in two steps: decode on AsyncTask's shared thread pool, then post the result to
 * the view. The stored context and the public source field are not read by the shown code.
 */
package impulses.music.folderplayer.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

import impulses.music.folderplayer.R;

/**
 * Loads a song's embedded picture into an ImageView off the UI thread, or the default art when the
 * file has none.
 */
public class ArtworkLoader {
    public String source;

    public ArtworkLoader(Context context) {
    }

    public void loadArtwork(final String path, final ImageView view) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                // post hands the update to the thread that owns the view, so the ImageView is
                // changed on the UI thread even though decoding ran on a pool thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            view.setImageResource(R.drawable.ic_defaultmusic);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null when the file has no embedded picture or when any exception occurs while
     * opening or reading it; the caller turns null into the default icon.
     */
    static Bitmap decode(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            byte[] art = retriever.getEmbeddedPicture();
            retriever.release();
            // BitmapFactory returns null for bytes it cannot decode, which is then handled the
            // same as a file without art.
            return art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
        } catch (Exception e) {
            return null;
        }
    }
}
