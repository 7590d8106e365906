package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.host.Host;
import impulses.music.folderplayer.models.PlaylistEntry;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 5: playlists, favourites, recents and the saved queue, kept across restarts. */
public class KeptListsTest extends AppTest
{
    @Before
    public void freshPrefs() throws Exception
    {
        // PrefsManager keeps the first context it is given: each test's app needs its own.
        for (String name : new String[] {"context", "prefs"})
        {
            Field field = PrefsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(PrefsManager.getInstance(), null);
        } // for name
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
    } // freshPrefs

    @Test
    public void newPlaylistFromSearchedAndTappedSongsIsKept() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        home.thirdTabIcon.performClick();
        View all = view(home, "allPlaylists");
        assertEquals(View.VISIBLE, all.findViewById(R.id.noPlaylistContent).getVisibility());
        all.findViewById(R.id.new_playlist_fab).performClick();
        View add = view(home, "newPlaylist");
        EditText search = add.findViewById(R.id.add_to_playlist_search);
        RecyclerView songs = add.findViewById(R.id.add_to_playlist_recycler);
        search.setText("ar");
        assertEquals(Arrays.asList("Charlie | Amy"), Host.rows(songs));
        tap(songs, 0);
        add.findViewById(R.id.clear_search_btn).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, Host.rows(songs).size());
        tap(songs, 0);
        assertEquals("2 selected", ((TextView) add.findViewById(R.id.number_selected_songs)).getText().toString());

        add.findViewById(R.id.save_playlist_fab).performClick();
        name("Mix");
        RecyclerView list = view(home, "allPlaylists").findViewById(R.id.all_playlists_recycler);
        assertEquals(Arrays.asList("Mix | 2 Songs"), Host.rows(list));
        assertEquals(Arrays.asList("Mix"), Host.rows(home.findViewById(R.id.playlist_home)));

        home = restart(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.playlist_home).getVisibility());
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(HomeActivity.playlistStore.getPlaylists().get(0).getTracks()));
    } // newPlaylistFromSearchedAndTappedSongsIsKept

    // ---- helpers ----

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    } // idle

    /** Lets the background saves finish. */
    static void settle() throws InterruptedException
    {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Host.idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 5000);
        idle();
    } // settle

    /** Finishes the home screen and starts the app again. */
    HomeActivity restart(HomeActivity home) throws Exception
    {
        settle();
        home.finish();
        idle();
        return host.launchToHome();
    } // restart

    static View view(HomeActivity home, String tag)
    {
        idle();
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.getView();
    } // view

    /** The latest name dialog: types name and taps OK; returns the error shown, if any. */
    static CharSequence name(String name)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.playlist_name_input);
        input.setText(name);
        dialog.findViewById(R.id.playlist_name_ok).performClick();
        idle();
        return input.getError();
    } // name

    /** A finger down and up on row position (true) or held there for a long press (false). */
    static void touch(RecyclerView list, int position, boolean tap)
    {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (!tap)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        } // if
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                tap ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0));
        idle();
    } // touch

    static void tap(RecyclerView list, int position)
    {
        touch(list, position, true);
    } // tap

    /** Long-presses row position and taps the popup menu's item of that title. */
    static void menu(RecyclerView list, int position, String title)
    {
        touch(list, position, false);
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                ListView.class);
        for (int i = 0; i < items.getCount(); i++)
        {
            if (items.getItemAtPosition(i).toString().equals(title))
            {
                items.performItemClick(items.getChildAt(i), i, i);
            } // if
        } // for i
        idle();
    } // menu

    static <T> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        } // if
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            } // if
        } // for i
        return null;
    } // find

    /** The drag-and-swipe callback that the list's ItemTouchHelper runs. */
    static ItemTouchHelper.Callback dragger(RecyclerView list) throws ReflectiveOperationException
    {
        for (int i = 0; i < list.getItemDecorationCount(); i++)
        {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper)
            {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            } // if
        } // for i
        return null;
    } // dragger

    static List<String> titles(List<PlaylistEntry> entries)
    {
        List<String> titles = new ArrayList<>();
        for (PlaylistEntry entry : entries)
        {
            titles.add(entry.getSong().getTitle());
        } // for entry
        return titles;
    } // titles
} // KeptListsTest
