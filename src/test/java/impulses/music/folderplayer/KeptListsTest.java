/*
 * Robolectric tests for playlists, favourites, recents and the saved queue, each driving the
 * screens and then often calling restart to check that the new launch reads the same lists back.
 * restart first uses settle to wait for AsyncTask's pool to run dry, then finishes the home screen
 * and launches it again through the host. Rows are reached through touchLayout, which measures and
 * lays the list out at a fixed 480 by 2000 before a holder is looked up. This class's own touch
 * sends events to onInterceptTouchEvent, where the rows' touch listeners see them; its boolean
 * means the opposite of AppTest.touch's (true is a tap). Drags and swipes call the list's
 * ItemTouchHelper callback directly, fetched through reflection by dragger.
 */
package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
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
import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;
import impulses.music.folderplayer.host.Host;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 5: playlists, favourites, recents and the saved queue, kept across restarts. */
public class KeptListsTest extends AppTest
{
    @Test
    public void newPlaylistFromSearchedAndTappedSongsIsKept() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        home.thirdTabIcon.performClick();
        View all = view(home, "allPlaylists");
        // With no playlists yet, the all-playlists screen shows its empty-content view.
        assertEquals(View.VISIBLE, all.findViewById(R.id.noPlaylistContent).getVisibility());
        all.findViewById(R.id.new_playlist_fab).performClick();
        View add = view(home, "newPlaylist");
        EditText search = add.findViewById(R.id.add_to_playlist_search);
        RecyclerView songs = add.findViewById(R.id.add_to_playlist_recycler);
        // Only Charlie matches "ar", so the filtered list has one row.
        search.setText("ar");
        assertEquals(Arrays.asList("Charlie | Amy"), Host.rows(songs));
        tap(songs, 0);
        add.findViewById(R.id.clear_search_btn).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, Host.rows(songs).size());
        // After the search is cleared, row 0 is Alpha; together with Charlie that gives two
        // selected.
        tap(songs, 0);
        assertEquals("2 selected", ((TextView) add.findViewById(R.id.number_selected_songs)).getText().toString());

        add.findViewById(R.id.save_playlist_fab).performClick();
        // Saving opens the name dialog; name fills it in and confirms.
        name("Mix");
        RecyclerView list = view(home, "allPlaylists").findViewById(R.id.all_playlists_recycler);
        assertEquals(Arrays.asList("Mix | 2 Songs"), Host.rows(list));
        assertEquals(Arrays.asList("Mix"), Host.rows(home.findViewById(R.id.playlist_home)));

        home = restart(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.playlist_home).getVisibility());
        // After the restart, the tracks are kept in the order they were selected, Charlie before
        // Alpha, not in title order.
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(HomeActivity.playlistStore.getPlaylists().get(0).getTracks()));
    } // newPlaylistFromSearchedAndTappedSongsIsKept

    @Test
    public void playlistNamesMustBeFilledAndFreeAndCancelLeavesNothing() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        home.thirdTabIcon.performClick();
        newPlaylist(home, 0);
        // A name of only spaces is refused as empty; a null error means the name was accepted.
        assertEquals("Enter Playlist Name!", name(" "));
        assertNull(name("Mix"));
        newPlaylist(home, 2);
        assertEquals("Playlist with same name exists!", name("Mix"));
        assertNull(name("Jazz"));
        RecyclerView list = view(home, "allPlaylists").findViewById(R.id.all_playlists_recycler);
        // Row 0 is Mix; renaming it to another playlist's name or to an empty name is refused.
        menu(list, 0, "Rename");
        assertEquals("Playlist with same name exists!", name("Jazz"));
        assertEquals("Enter Playlist Name!", name(""));
        assertNull(name("Rock"));
        // Renaming keeps the list in creation order, and one track gives "1 Song".
        assertEquals(Arrays.asList("Rock | 1 Song", "Jazz | 1 Song"), Host.rows(list));
        assertEquals(Arrays.asList("Rock", "Jazz"), Host.rows(home.findViewById(R.id.playlist_home)));

        // Two songs are selected and the name dialog opens; clearing the selection instead leaves
        // no new playlist.
        View add = newPlaylist(home, 0, 1);
        add.findViewById(R.id.clear_selected_songs_text).performClick();
        idle();
        assertEquals(0, HomeActivity.selectedSongs.size());
        assertEquals(2, HomeActivity.playlistStore.getPlaylists().size());
        assertNotNull(view(home, "allPlaylists"));
        // With no song selected, saving must open no new dialog, so the latest dialog stays the
        // one captured here.
        Dialog shown = ShadowDialog.getLatestDialog();
        newPlaylist(home);
        assertSame(shown, ShadowDialog.getLatestDialog());
    } // playlistNamesMustBeFilledAndFreeAndCancelLeavesNothing

    @Test
    public void playlistMenuPlaysQueuesAndDeletesDownToTheEmptyViews() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        home.thirdTabIcon.performClick();
        // Mix holds Alpha and Bravo (rows 0 and 1); Jazz holds Charlie (row 2).
        newPlaylist(home, 0, 1);
        name("Mix");
        newPlaylist(home, 2);
        name("Jazz");
        RecyclerView list = view(home, "allPlaylists").findViewById(R.id.all_playlists_recycler);
        // Playing row 1 (Jazz) replaces the queue with its one song and makes it current.
        menu(list, 1, "Play");
        assertEquals(Arrays.asList("Charlie"), queue());
        assertEquals("Charlie", HomeActivity.currentSong.getTitle());
        // Adding Mix to the queue appends its two songs after Charlie.
        menu(list, 0, "Add to Queue");
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), queue());

        // Deleting row 1 first leaves Mix at row 0 for the second delete.
        menu(list, 1, "Delete");
        menu(list, 0, "Delete");
        assertEquals(View.VISIBLE, view(home, "allPlaylists").findViewById(R.id.noPlaylistContent).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.playlist_home).getVisibility());
        // With every playlist gone, the home row list hides and its empty view shows, and the
        // restart keeps it so.
        assertEquals(View.VISIBLE, home.findViewById(R.id.playlists_empty_view).getVisibility());
        home = restart(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.playlists_empty_view).getVisibility());
    } // playlistMenuPlaysQueuesAndDeletesDownToTheEmptyViews

    @Test
    public void openPlaylistPlaysRenamesReordersAndRemoves() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        home.thirdTabIcon.performClick();
        newPlaylist(home, 0, 1, 2);
        name("Mix");
        // Back returns to home, whose playlist row 0 opens the playlist screen.
        home.onBackPressed();
        tap(home.findViewById(R.id.playlist_home), 0);
        View open = view(home, "playlist");
        RecyclerView songs = open.findViewById(R.id.view_playlist_recycler);
        assertEquals(Arrays.asList("Alpha | Amy", "Bravo | Zed", "Charlie | Amy"), Host.rows(songs));
        tap(songs, 1);
        assertEquals("Bravo", HomeActivity.currentSong.getTitle());
        open.findViewById(R.id.play_all_fab).performClick();
        idle();
        assertEquals("Alpha", HomeActivity.currentSong.getTitle());
        open.findViewById(R.id.rename_playlist_icon).performClick();
        assertNull(name("Best"));
        assertEquals("Best", ((TextView) open.findViewById(R.id.playlist_title)).getText().toString());

        // Moving row 0 to row 2 shifts the others up: Alpha, Bravo, Charlie becomes Bravo,
        // Charlie, Alpha; the swipe then removes Bravo, leaving Charlie, Alpha.
        dragger(songs).onMove(songs, holder(songs, 0), holder(songs, 2));
        dragger(songs).onSwiped(holder(songs, 0), ItemTouchHelper.LEFT);
        assertEquals("2 Songs", ((TextView) open.findViewById(R.id.playlist_tracks_text)).getText().toString());
        home = restart(home);
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(HomeActivity.playlistStore.getPlaylists().get(0).getTracks()));

        tap(home.findViewById(R.id.playlist_home), 0);
        songs = view(home, "playlist").findViewById(R.id.view_playlist_recycler);
        // Swiping away the last two songs deletes the playlist itself, closes its screen and shows
        // the home empty view.
        dragger(songs).onSwiped(holder(songs, 0), ItemTouchHelper.LEFT);
        dragger(songs).onSwiped(holder(songs, 0), ItemTouchHelper.LEFT);
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("playlist"));
        assertEquals(0, HomeActivity.playlistStore.getPlaylists().size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.playlists_empty_view).getVisibility());
    } // openPlaylistPlaysRenamesReordersAndRemoves

    @Test
    public void favouritesFromThePlayerReorderPlayQueueAndEmpty() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        // Row 0 is Alpha and row 2 Charlie; each is starred from the player while it is current.
        playLocal(home, 0);
        home.getPlayerFragment().getView().findViewById(R.id.player_favorite).performClick();
        playLocal(home, 2);
        home.getPlayerFragment().getView().findViewById(R.id.player_favorite).performClick();
        nav(home, R.id.nav_favourites);
        View fav = view(home, "favourites");
        RecyclerView list = fav.findViewById(R.id.favouriteRecycler);
        assertEquals(2, Host.rows(list).size());
        // Favourites start in the order they were added, Alpha then Charlie; the move swaps them.
        dragger(list).onMove(list, holder(list, 0), holder(list, 1));
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(HomeActivity.favourites.getTracks()));
        fav.findViewById(R.id.fav_play_all_fab).performClick();
        idle();
        assertEquals("Charlie", HomeActivity.currentSong.getTitle());
        fav.findViewById(R.id.add_fav_to_queue_icon).performClick();
        // Adding all favourites to the queue appends both after the two already there, giving
        // four.
        assertEquals(Arrays.asList("Charlie", "Alpha", "Charlie", "Alpha"), queue());
        // false here means a held press, which opens the general sheet.
        touch(list, 0, false);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("general_bottom_sheet_dialog"));

        home = restart(home);
        assertEquals(Arrays.asList("Charlie", "Alpha"), titles(HomeActivity.favourites.getTracks()));
        nav(home, R.id.nav_favourites);
        fav = view(home, "favourites");
        list = fav.findViewById(R.id.favouriteRecycler);
        // Two swipes at row 0 remove both favourites, showing the empty view and hiding play-all.
        dragger(list).onSwiped(holder(list, 0), ItemTouchHelper.LEFT);
        dragger(list).onSwiped(holder(list, 0), ItemTouchHelper.LEFT);
        assertEquals(View.VISIBLE, fav.findViewById(R.id.noFavouriteContent).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.fav_play_all_fab).getVisibility());
        home = restart(home);
        assertEquals(0, HomeActivity.favourites.getTracks().size());
    } // favouritesFromThePlayerReorderPlayQueueAndEmpty

    @Test
    public void recentsListLatestFirstTenOnHomeAndAreKept() throws Exception
    {
        File music = tmp.newFolder("music");
        for (int i = 0; i < 11; i++)
        {
            // %02d keeps the titles in numeric order when sorted as text, so S10 comes after S09
            // and songs-tab row i plays Si.
            wav(new File(music, "s" + i + ".wav"), String.format("S%02d", i), "Amy", "Blue", 60000);
        } // for i
        HomeActivity home = startHome(music);
        for (int i = 0; i < 11; i++)
        {
            playLocal(home, i);
        } // for i
        // The home recents row shows only ten songs, latest first: S10 down to S01, leaving S00
        // off.
        List<String> row = Host.rows(home.findViewById(R.id.recentsMusicList_home));
        assertEquals(10, row.size());
        assertEquals("S10", row.get(0));
        assertEquals("S01", row.get(9));

        home.fourthTabIcon.performClick();
        View recent = view(home, "recent");
        RecyclerView list = recent.findViewById(R.id.view_recent_recycler);
        // The recents screen shows all eleven, so S00, played first, is at row 10.
        assertEquals(11, Host.rows(list).size());
        tap(list, 10);
        assertEquals("S00", HomeActivity.currentSong.getTitle());
        assertEquals(0, HomeActivity.queuePosition);
        // Playing S00 from recents starts it at queue position 0 and moves it to the front of
        // recents.
        assertEquals("S00", HomeActivity.recents.getTracks().get(0).getSong().getTitle());
        // The title is read off row 1 before the tap, because recents reorder as songs are played.
        String shown = Host.texts(holder(list, 1).itemView).get(0);
        tap(list, 1);
        assertEquals(shown, HomeActivity.currentSong.getTitle());
        // Two quick taps: the second lands before the list is laid out again after the first
        shown = Host.texts(holder(list, 2).itemView).get(0);
        long now = SystemClock.uptimeMillis();
        // Both holders are read before either tap, so the second tap targets row 5 as it was laid
        // out before the first tap took effect; only row 2's song may end up playing.
        for (View tapped : new View[] {holder(list, 2).itemView, holder(list, 5).itemView})
        {
            float x = tapped.getLeft() + tapped.getWidth() / 2f, y = tapped.getTop() + tapped.getHeight() / 2f;
            list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        } // for tapped
        idle();
        assertEquals(shown, HomeActivity.currentSong.getTitle());
        RecyclerView.ViewHolder dragged = holder(list, 3);
        // Starting and then ending a drag must put the row's background back to white.
        dragger(list).onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
        dragger(list).clearView(list, dragged);
        assertEquals(Color.WHITE, ((ColorDrawable) dragged.itemView.getBackground()).getColor());
        recent.findViewById(R.id.add_recents_to_queue_icon).performClick();
        // The queue already held eleven songs from the recents taps; adding all recents gives 22.
        assertEquals(22, HomeActivity.playQueue.getTracks().size());
        recent.findViewById(R.id.play_all_fab_recent).performClick();
        idle();
        // Play-all replaces the queue with just the eleven recents.
        assertEquals(11, HomeActivity.playQueue.getTracks().size());

        home = restart(home);
        assertEquals(10, Host.rows(home.findViewById(R.id.recentsMusicList_home)).size());
        assertEquals(11, HomeActivity.recents.getTracks().size());
    } // recentsListLatestFirstTenOnHomeAndAreKept

    @Test
    public void queueAndPositionAreRestoredWithTheMiniPlayer() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        // Row 1 is Bravo; the tap queues all three songs at position 1.
        playLocal(home, 1);
        home = restart(home);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), queue());
        assertEquals(1, HomeActivity.queuePosition);
        // After the restart, the mini player is shown again with the restored song's title.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mini_player).getVisibility());
        assertEquals("Bravo", ((TextView) home.findViewById(R.id.mini_player_title)).getText().toString());
    } // queueAndPositionAreRestoredWithTheMiniPlayer

    // ---- helpers ----

    /** From all playlists: the new-playlist screen with the rows tapped, then save (the name dialog opens). */
    static View newPlaylist(HomeActivity home, int... rows)
    {
        // Each call starts a fresh new-playlist screen from the all-playlists screen.
        view(home, "allPlaylists").findViewById(R.id.new_playlist_fab).performClick();
        View add = view(home, "newPlaylist");
        for (int row : rows)
        {
            tap(add.findViewById(R.id.add_to_playlist_recycler), row);
        } // for row
        // Saving opens the name dialog only when at least one song is selected; with none, nothing
        // new is shown.
        add.findViewById(R.id.save_playlist_fab).performClick();
        idle();
        return add;
    } // newPlaylist

    /** Plays row position of the songs tab and lets it prepare. */
    static void playLocal(HomeActivity home, int position) throws InterruptedException
    {
        // Opens the songs tab only when no "local" fragment is present.
        if (home.getSupportFragmentManager().findFragmentByTag("local") == null)
        {
            home.findViewById(R.id.tab_songs).performClick();
        } // if
        tap(view(home, "local").findViewById(R.id.localMusicList), position);
        // The wait ends when playback is ready or after five seconds, and its result is not
        // checked; settle then lets background saves finish.
        Host.idleUntil(() -> PlayerFragment.isPlaybackReady, 5000);
        settle();
    } // playLocal

    static void nav(HomeActivity home, int item)
    {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        idle();
    } // nav

    static RecyclerView.ViewHolder holder(RecyclerView list, int position)
    {
        // The list is laid out first so a holder exists for the position.
        touchLayout(list);
        return list.findViewHolderForAdapterPosition(position);
    } // holder

    /** Lets the background saves finish. */
    static void settle() throws InterruptedException
    {
        // Assumes the pool behind AsyncTask is a ThreadPoolExecutor; it waits until no task runs
        // and none is queued, for at most five seconds.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Host.idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 5000);
        idle();
    } // settle

    /** Finishes the home screen and starts the app again. */
    HomeActivity restart(HomeActivity home) throws Exception
    {
        // Waiting for background saves before finishing means the new launch reads what the old
        // one wrote.
        settle();
        home.finish();
        idle();
        return host.launchToHome();
    } // restart

    static View view(HomeActivity home, String tag)
    {
        // Idling first runs pending fragment transactions, so a fragment just added can be found
        // by its tag.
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
        // The error is cleared first so the value returned belongs to this attempt only; null
        // means the name was taken.
        input.setError(null);
        input.setText(name);
        dialog.findViewById(R.id.playlist_name_ok).performClick();
        idle();
        return input.getError();
    } // name

    /** A finger down and up on row position (true) or held there for a long press (false), as the list's row listeners see it. */
    static void touch(RecyclerView list, int position, boolean tap)
    {
        touchLayout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Events go through onInterceptTouchEvent, where the list's item touch listeners receive
        // them.
        list.onInterceptTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (!tap)
        {
            // Holding past the long-press timeout, plus 100 ms of margin, lets the long press
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        } // if
        // A held press ends with CANCEL rather than UP, so no tap follows the long press.
        list.onInterceptTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                tap ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0));
        idle();
    } // touch

    static void touchLayout(RecyclerView list)
    {
        idle();
        // A fixed 480 by 2000 layout gives every row of these small lists a place before a holder
        // or row is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    } // touchLayout

    static void tap(RecyclerView list, int position)
    {
        touch(list, position, true);
    } // tap

    /** Long-presses row position and taps the popup menu's item of that title. */
    static void menu(RecyclerView list, int position, String title)
    {
        touch(list, position, false);
        // The menu's items are read from the latest popup window the application showed, searching
        // its views for the ListView.
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                ListView.class);
        // Every item whose text equals title is clicked, not just the first one.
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
        // Depth-first search that returns the view itself when it matches, else the first match
        // among its descendants, or null when none matches.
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
        // The ItemTouchHelper is found among the list's item decorations, and its private callback
        // field is read by reflection; null when the list has none.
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

} // KeptListsTest
