package impulses.music.folderplayer.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stands in for the device's media store: a provider registered for the "media" authority
 * (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) whose audio rows (_id, title, artist, album,
 * _data, duration) are computed from the audio files under a folder. Title, artist and album come
 * from a WAV file's RIFF INFO tags, else from the file name, "&lt;unknown&gt;" and the folder name; the
 * duration from the WAV header. Rows live in an SQLite table, so queries take any projection,
 * selection and sort order over these columns, and updates (utils.TagWriter) stick.
 * Each file's duration is also given to Robolectric's ShadowMediaPlayer.
 */
public class MediaStoreStandIn extends ContentProvider
{
    static final List<String> AUDIO = Arrays.asList("wav", "mp3", "ogg", "m4a", "flac", "aac");

    SQLiteDatabase db;

    /** Registers a new stand-in and fills it from the audio files under folder (null: none). */
    public static MediaStoreStandIn install(File folder) throws IOException
    {
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        if (folder != null)
        {
            store.scan(folder);
        } // if
        return store;
    } // install

    @Override
    public boolean onCreate()
    {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " _data TEXT, duration INTEGER, _display_name TEXT, is_music INTEGER DEFAULT 1)");
        return true;
    } // onCreate

    /** Adds a row for each audio file under folder, in path order. */
    public void scan(File folder) throws IOException
    {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files)
        {
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (file.isDirectory())
            {
                scan(file);
            } // if
            else if (AUDIO.contains(ext))
            {
                add(file);
            } // else if
        } // for file
    } // scan

    /** Adds one file's row and gives its duration to the player stand-in; returns the row id. */
    public long add(File file) throws IOException
    {
        String name = file.getName();
        String[] tags = {name.substring(0, Math.max(name.lastIndexOf('.'), 0)), "<unknown>",
                file.getParentFile().getName()};
        long duration = name.toLowerCase(Locale.ROOT).endsWith(".wav") ? readWav(file, tags) : 0;
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, tags[0]);
        row.put(MediaStore.Audio.Media.ARTIST, tags[1]);
        row.put(MediaStore.Audio.Media.ALBUM, tags[2]);
        row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Audio.Media.DURATION, duration);
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        return db.insert("audio", null, row);
    } // add

    /**
     * Reads a WAV file's chunks: returns the duration in ms (data size / byte rate) and puts
     * INAM, IART, IPRD tags into tags[0..2].
     */
    static long readWav(File file, String[] tags) throws IOException
    {
        long byteRate = 0, dataSize = 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r"))
        {
            in.seek(12);
            while (in.getFilePointer() + 8 <= in.length())
            {
                String id = chunkId(in);
                long size = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                long next = in.getFilePointer() + size + (size & 1);
                if (id.equals("fmt "))
                {
                    in.skipBytes(8);
                    byteRate = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
                } // if
                else if (id.equals("data"))
                {
                    dataSize = Math.min(size, in.length() - in.getFilePointer());
                } // else if
                else if (id.equals("LIST") && chunkId(in).equals("INFO"))
                {
                    while (in.getFilePointer() + 8 <= next)
                    {
                        String tag = chunkId(in);
                        int length = Integer.reverseBytes(in.readInt());
                        byte[] text = new byte[length];
                        in.readFully(text);
                        in.skipBytes(length & 1);
                        int i = Arrays.asList("INAM", "IART", "IPRD").indexOf(tag);
                        if (i >= 0)
                        {
                            tags[i] = new String(text, StandardCharsets.UTF_8).replace("\0", "").trim();
                        } // if
                    } // while
                } // else if
                in.seek(next);
            } // while
        } // try
        return byteRate == 0 ? 0 : dataSize * 1000 / byteRate;
    } // readWav

    static String chunkId(RandomAccessFile in) throws IOException
    {
        byte[] id = new byte[4];
        in.readFully(id);
        return new String(id, StandardCharsets.US_ASCII);
    } // chunkId

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    } // query

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return db.update("audio", values, selection, selectionArgs);
    } // update

    @Override
    public String getType(Uri uri)
    {
        return null;
    } // getType

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    } // insert

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    } // delete
} // MediaStoreStandIn
