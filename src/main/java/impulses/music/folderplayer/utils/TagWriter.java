/*
 * Writes new title, artist and album values into the MediaStore row for one external audio item,
 * matched by its _ID.
 */
package impulses.music.folderplayer.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class TagWriter {


    public static void updateTags(String title, String artist, String album, long id, Context mContext){

        ContentResolver cr = mContext.getContentResolver();

        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        ContentValues cv = new ContentValues();
        cv.put(android.provider.MediaStore.Audio.Media.TITLE, title);
        cv.put(android.provider.MediaStore.Audio.Media.ARTIST, artist);
        cv.put(android.provider.MediaStore.Audio.Media.ALBUM, album);

        String where = android.provider.MediaStore.Audio.Media._ID + "=?";
        // The id goes in as a bound selection argument rather than being spliced into the where
        // string.
        String[] selectionArgs = new String[]{String.valueOf(id)};
        // If no row has that id, nothing changes; the returned count of updated rows is discarded.
        cr.update(musicUri, cv, where, selectionArgs);

    }
}
