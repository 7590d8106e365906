package impulses.music.folderplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.host.Host;
import impulses.music.folderplayer.models.PlaylistEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: a music folder of WAV files served by the host, and the app started on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Host host;

    /** The app's preferences singleton outlives a test's application (one JVM): init it afresh, as the app does. */
    @Before
    public void freshPrefs() throws ReflectiveOperationException
    {
        Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
    } // freshPrefs

    @After
    public void stopHost()
    {
        if (host != null)
        {
            host.stop();
        } // if
    } // stopHost

    /** Starts the app on music (null: an empty library) with the permissions granted, up to its home screen. */
    protected HomeActivity startHome(File music) throws Exception
    {
        host = Host.start(music).grantPermissions();
        return host.launchToHome();
    } // startHome

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    } // idle

    /** A finger's tap on row position of list (down and up on it). */
    static void tap(RecyclerView list, int position)
    {
        touch(list, position, false);
    } // tap

    /** A finger on row position of list at its centre: a tap, or a press held past the long-press time. */
    static void touch(RecyclerView list, int position, boolean hold)
    {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } // if
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    } // touch

    /** The song titles of entries. */
    static List<String> titles(List<PlaylistEntry> entries)
    {
        List<String> titles = new ArrayList<>();
        for (PlaylistEntry entry : entries)
        {
            titles.add(entry.getSong().getTitle());
        } // for entry
        return titles;
    } // titles

    static List<String> queue()
    {
        return titles(HomeActivity.playQueue.getTracks());
    } // queue

    /** A folder of two subfolders: Rock (Bravo, Alpha) and Jazz (Charlie), with their tags. */
    protected File twoFolders() throws IOException
    {
        File music = tmp.newFolder("music");
        wav(new File(music, "Rock/b.wav"), "Bravo", "Zed", "Stones", 2000);
        wav(new File(music, "Rock/a.wav"), "Alpha", "Amy", "Stones", 3000);
        wav(new File(music, "Jazz/c.wav"), "Charlie", "Amy", "Blue", 1000);
        return music;
    } // twoFolders

    /** Writes a silent 8 kHz mono 8-bit WAV of ms milliseconds with INAM, IART and IPRD tags. */
    protected static File wav(File file, String title, String artist, String album, int ms) throws IOException
    {
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        info.write("INFO".getBytes(StandardCharsets.US_ASCII));
        String[][] tags = {{"INAM", title}, {"IART", artist}, {"IPRD", album}};
        for (String[] tag : tags)
        {
            byte[] text = (tag[1] + "\0").getBytes(StandardCharsets.UTF_8);
            info.write(chunk(tag[0], text, text.length % 2));
        } // for tag
        byte[] fmt = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).array();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("WAVE".getBytes(StandardCharsets.US_ASCII));
        body.write(chunk("fmt ", fmt, 0));
        body.write(chunk("LIST", info.toByteArray(), 0));
        body.write(chunk("data", new byte[8 * ms], 0));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            out.write(chunk("RIFF", body.toByteArray(), 0));
        } // try
        return file;
    } // wav

    static byte[] chunk(String id, byte[] data, int pad)
    {
        return ByteBuffer.allocate(8 + data.length + pad).order(ByteOrder.LITTLE_ENDIAN)
                .put(id.getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data).array();
    } // chunk
} // AppTest
