/*
 * Robolectric tests that play three short songs through the home activity and check what the user
 * would see and hear afterwards. Each test starts the app on a song through play, then uses the
 * same entry points a user has: the mini player, the full player with its cover carousel and
 * overflow menu, the queue screen, notification actions, broadcasts and the bottom navigation.
 * Time is simulated: idle advances the paused main looper, so a song of n seconds ends after idle
 * of just over n thousand milliseconds. The player and queue live in static fields of
 * PlayerFragment and HomeActivity that the tests read directly, so freshPlayer resets them before
 * each test.
 */
package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.media.session.MediaSessionCompat;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.fragments.EqualizerFragment.EqualizerFragment;
import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;
import impulses.music.folderplayer.fragments.QueueFragment.QueueAdapter;
import impulses.music.folderplayer.host.Host;

import impulses.music.folderplayer.notificationManager.MediaPlayerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: playing music, the player, its queue, notification, headset, sleep timer and equalizer. */
public class PlayerTest extends AppTest
{
    /**
     * The activity under test; set by play, and replaced by a second start in the equalizer test.
     */
    HomeActivity home;
    /**
     * The activity's player fragment, captured once per play; its view fields are what title and
     * the icon checks read.
     */
    PlayerFragment player;

    /**
     * Runs before every test, and the equalizer test also calls it directly to mimic a new process
     * before its second start.
     */
    @Before
    public void freshPlayer()
    {
        // The app's statics outlive one test in the same sandbox: start each from a new process's state.
        PlayerFragment.mediaPlayer = null;
        PlayerFragment.currentSong = null;
        PlayerFragment.currentTrack = null;
        PlayerFragment.showReplay = false;
        // Chained assignment: every flag ends false, so each test starts with no repeat, no
        // shuffle, no full screen and no pending skip or replay.
        HomeActivity.repeatOne = HomeActivity.repeatAll = HomeActivity.isShuffle = HomeActivity.isFullScreen = false;
        HomeActivity.skipRequested = HomeActivity.replayRequested = false;
        // Unlike the other flags, playerHidden starts true.
        HomeActivity.playerHidden = true;
    } // freshPlayer

    /** Starts the app on three songs (Alpha 3 s, Bravo 2 s, Charlie 1 s) and plays the library from song i. */
    void play(int i) throws Exception
    {
        // startHome and twoFolders are inherited from AppTest; the resulting library order Alpha,
        // Bravo, Charlie is what the index i selects from.
        home = startHome(twoFolders());
        player = home.getPlayerFragment();
        // idle(0) runs the work the selection posted, so the media player exists and is playing
        // when the caller asserts.
        home.onSongSelected(i);
        idle(0);
    } // play

    static void idle(long ms)
    {
        // With ms 0 only tasks already due run; a larger value moves the clock forward and runs
        // every task due on the way, which is how songs play out here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    } // idle

    static int icon(View view)
    {
        // Reads back the resource id the drawable was built from; the view must be an ImageView,
        // and the id is only known for drawables created from a resource.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    } // icon

    String title()
    {
        return player.titleText.getText().toString();
    } // title

    void click(int id)
    {
        // Looks the id up in the whole activity, so the view must be attached at that moment;
        // idle(0) lets the click's posted work finish before the next assertion.
        home.findViewById(id).performClick();
        idle(0);
    } // click

    @Test
    public void playingASongShowsItInTheMiniPlayerAndThePlayer() throws Exception
    {
        play(0);
        // After play(0) the mini player alone shows the song, before the full player has been
        // opened.
        assertEquals("Alpha", ((TextView) home.findViewById(R.id.mini_player_title)).getText().toString());
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());

        click(R.id.mini_player);
        assertEquals(View.VISIBLE, home.findViewById(R.id.player_frag_container).getVisibility());
        assertEquals("Alpha", title());
        // Alpha lasts 3 s, shown in minutes and seconds as 0:03.
        assertEquals("0:03", player.totalTimeText.getText().toString());
        idle(1500);
        // The clock text is polled through Host.idleUntil with a 5000 ms bound, not read at one
        // instant, so the check does not depend on the exact tick of the update.
        assertTrue(Host.idleUntil(() -> player.currentTimeText.getText().toString().equals("0:01"), 5000));
        // Progress is in milliseconds: after 1500 ms of playing it must be at least 1000.
        assertTrue(player.seekBar.getProgress() >= 1000);

        // Pausing from the full player must update both play buttons; resuming from the mini
        // button below must update the full one, so the two stay in step either way.
        click(R.id.player_play_pause);
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_splayer, icon(player.playPauseButton));
        assertEquals(R.drawable.ic_play_splayer, icon(home.findViewById(R.id.mini_play_pause_button)));
        click(R.id.mini_play_pause_button);
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_splayer, icon(player.playPauseButton));

        // A drag is simulated as a user makes it: start tracking, move, stop; the seek to 2500 ms
        // is expected once tracking stops.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(2500);
        drag.onStopTrackingTouch(player.seekBar);
        idle(0);
        assertEquals(2500, PlayerFragment.mediaPlayer.getCurrentPosition());

        click(R.id.player_next);
        assertEquals("Bravo", title());
        click(R.id.player_previous);
        assertEquals("Alpha", title());
        // Previous on the first song stays on Alpha and keeps it playing rather than wrapping to
        // Charlie.
        click(R.id.player_previous);
        assertEquals("Alpha", title());
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
    } // playingASongShowsItInTheMiniPlayerAndThePlayer

    @Test
    public void completionFollowsTheRepeatModeAndShuffleKeepsTheCurrentSong() throws Exception
    {
        // Bravo (2 s) is paused and resumed before time runs, so completion is tested after a
        // resume too.
        play(1);
        click(R.id.player_play_pause);
        click(R.id.player_play_pause);
        // 2100 ms passes Bravo's 2 s, so completion moves on to Charlie.
        idle(2100);
        assertEquals("Charlie", title());
        // 1100 ms passes Charlie's 1 s; with repeat off, the last song ends without wrapping and
        // the button turns to replay.
        idle(1100);
        assertEquals("Charlie", title());
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_replay_player, icon(player.playPauseButton));
        // Pressing the replay icon restarts the same song rather than moving on.
        click(R.id.player_play_pause);
        assertEquals("Charlie", title());
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());

        // Repeat cycles off, all, one, off; in repeat all, Charlie's end wraps to Alpha at 1100
        // ms.
        click(R.id.player_repeat);
        assertEquals(R.drawable.ic_repeat_player, icon(player.repeatButton));
        idle(1100);
        assertEquals("Alpha", title());
        click(R.id.player_repeat);
        assertEquals(R.drawable.ic_repeat1_player, icon(player.repeatButton));
        // 3100 ms passes Alpha's 3 s; in repeat one, Alpha plays again and the position stays 0.
        idle(3100);
        assertEquals("Alpha", title());
        assertEquals(0, HomeActivity.queuePosition);
        click(R.id.player_repeat);
        assertEquals(R.drawable.ic_defultrepeat_player, icon(player.repeatButton));
        assertFalse(HomeActivity.repeatAll || HomeActivity.repeatOne);

        click(R.id.player_next);
        // Next puts Bravo at position 1; shuffling moves the current song to the front, so Bravo
        // is at 0, and the carousel still holds all 3 covers.
        click(R.id.player_shuffle);
        assertEquals(0, HomeActivity.queuePosition);
        assertEquals("Bravo", queue().get(0));
        assertEquals(3, player.coverAdapter.getItemCount());
        // Turning shuffle off restores library order, and the position follows Bravo back to 1
        // without changing the song.
        click(R.id.player_shuffle);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), queue());
        assertEquals(1, HomeActivity.queuePosition);
        assertEquals("Bravo", title());
    } // completionFollowsTheRepeatModeAndShuffleKeepsTheCurrentSong

    @Test
    public void settlingOnAnotherCoverPlaysThatSong() throws Exception
    {
        play(0);
        click(R.id.mini_player);
        idle(400);
        // scrollToPosition jumps without passing through scroll states, so the settle that starts
        // playback is signalled by hand.
        player.snappyRecyclerView.scrollToPosition(2);
        idle(0);
        player.snappyRecyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle(400);
        assertEquals("Charlie", title());
        assertEquals(2, HomeActivity.queuePosition);
    } // settlingOnAnotherCoverPlaysThatSong

    @Test
    public void aFastFlingSnapsToTheNextCoverAndPlaysIt() throws Exception
    {
        play(0);
        click(R.id.mini_player);
        idle(400);
        // A third of a cover's width plus a fast fling must snap to the next cover, index 1, and
        // play Bravo.
        player.snappyRecyclerView.scrollBy(player.snappyRecyclerView.getWidth() / 3, 0);
        player.snappyRecyclerView.fling(3000, 0);
        idle(500);
        assertEquals("Bravo", title());
        assertEquals(1, HomeActivity.queuePosition);
    } // aFastFlingSnapsToTheNextCoverAndPlaysIt

    /**
     * Clicks every item whose title matches; if none match, nothing is clicked and no error is
     * raised.
     */
    void menu(String title)
    {
        click(R.id.player_overflow);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++)
        {
            if (popup.getMenu().getItem(i).getTitle().equals(title))
            {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            } // if
        } // for i
        idle(0);
    } // menu

    void nav(int id)
    {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu().performIdentifierAction(id, 0);
        // 400 ms of looper time lets the screen the item opens settle before the caller inspects
        // it.
        idle(400);
    } // nav

    String top()
    {
        int count = home.getSupportFragmentManager().getBackStackEntryCount();
        // An empty back stack gives ""; otherwise the name of the newest entry, which tests
        // compare with screen names such as settings.
        return count == 0 ? "" : home.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
    } // top

    @Test
    public void fullScreenMenuItemsAndTheFavouriteButton() throws Exception
    {
        play(1);
        click(R.id.mini_player);
        click(R.id.player_play_pause);
        menu("Full Screen");
        assertEquals(View.GONE, player.headerView.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bottom_navigation).getVisibility());
        // touch is inherited from AppTest; a touch on the carousel while full screen leaves it and
        // shows the header and bottom bar again.
        touch(player.snappyRecyclerView, 1, true);
        assertFalse(HomeActivity.isFullScreen);
        assertEquals(View.VISIBLE, player.headerView.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_navigation).getVisibility());

        menu("Add to playlist");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_playlist_name)).setText("Road");
        dialog.findViewById(R.id.create_playlist_button).performClick();
        // Index 0 is read, so this expects Road to be the only or first playlist, holding the
        // playing song Bravo.
        assertEquals("Road", HomeActivity.playlistStore.getPlaylists().get(0).getName());
        assertEquals("Bravo", HomeActivity.playlistStore.getPlaylists().get(0).getTracks().get(0).getSong().getTitle());

        click(R.id.player_favorite);
        assertEquals(R.drawable.ic_fillfavorite_player, icon(player.favoriteButton));
        nav(R.id.nav_favourites);
        assertEquals("favourites", top());
        // The favourites row text is split on " | " and its first field must be the song title.
        assertEquals("Bravo", Host.rows(home.findViewById(R.id.favouriteRecycler)).get(0).split(" \\| ")[0]);
        // The favourites screen replaced the player, so it is reopened through the mini player
        // before unfavouriting.
        click(R.id.mini_player);
        click(R.id.player_favorite);
        assertEquals(R.drawable.ic_borderfavorite_player, icon(player.favoriteButton));
        assertEquals(0, HomeActivity.favourites.getTracks().size());

        menu("Settings");
        idle(400);
        assertEquals("settings", top());
    } // fullScreenMenuItemsAndTheFavouriteButton

    /** Saves the queue under name from the queue screen's save button; the name box, for its error. */
    EditText saveQueue(String name)
    {
        click(R.id.save_queue);
        // The latest dialog is the one the save button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = dialog.findViewById(R.id.playlist_name_input);
        box.setText(name);
        dialog.findViewById(R.id.playlist_name_ok).performClick();
        // Returning the box lets the caller read whatever error the dialog set on it.
        return box;
    } // saveQueue

    @Test
    public void queueScreenPlaysMovesRemovesSavesAndClears() throws Exception
    {
        play(0);
        nav(R.id.nav_queue);
        RecyclerView list = home.findViewById(R.id.queueRecycler);
        View indicator = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.currently_playing_indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // Two clicks set repeat one (off, all, one) before the tap.
        click(R.id.player_repeat);
        click(R.id.player_repeat);
        tap(list, 2);
        assertEquals("Charlie", title());
        assertEquals(2, HomeActivity.queuePosition);
        // The playing indicator moves: row 0 hides it with INVISIBLE and row 2 shows it.
        assertEquals(View.INVISIBLE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.currently_playing_indicator).getVisibility());
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(2).findViewById(R.id.currently_playing_indicator).getVisibility());
        // Removing Bravo, before the current song, shifts the position from 2 to 1 so it still
        // points at Charlie.
        swipe(list, 1);
        assertEquals(Arrays.asList("Alpha", "Charlie"), queue());
        assertEquals(1, HomeActivity.queuePosition);

        QueueAdapter adapter = (QueueAdapter) list.getAdapter();
        // The position follows the current song: the first move gives Charlie, Alpha; the second
        // gives Alpha, Charlie with Charlie at 1; the third gives Charlie, Alpha at 0.
        adapter.onItemMoved(1, 0);
        adapter.onItemMoved(1, 0);
        assertEquals(1, HomeActivity.queuePosition);
        adapter.onItemMoved(0, 1);
        assertEquals(Arrays.asList("Charlie", "Alpha"), queue());
        assertEquals(0, HomeActivity.queuePosition);
        // Swiping the row of the playing song leaves the queue unchanged.
        swipe(list, 0);
        assertEquals(Arrays.asList("Charlie", "Alpha"), queue());

        // A name of only spaces counts as empty and is refused.
        assertEquals("Enter Playlist Name!", saveQueue("  ").getError().toString());
        assertEquals(null, saveQueue("Mix").getError());
        assertEquals("Queue saved!", ShadowToast.getTextOfLatestToast());
        int saved = HomeActivity.playlistStore.getPlaylists().size();
        assertEquals(2, HomeActivity.playlistStore.getPlaylists().get(saved - 1).getTracks().size());
        // A duplicate name is refused and the playlist count does not grow.
        assertEquals("Playlist with same name exists!", saveQueue("Mix").getError().toString());
        assertEquals(saved, HomeActivity.playlistStore.getPlaylists().size());

        click(R.id.queue_clear_text);
        assertEquals(0, HomeActivity.playQueue.getTracks().size());
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        // Clearing stops playback and hides the mini player with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.mini_player).getVisibility());
        idle(100);
        assertEquals(0, list.getChildCount());
        // An empty queue may still be saved; its playlist is the last row and shows a count of 0.
        saveQueue("Empty");
        home.onBackPressed();
        idle(400);
        RecyclerView playlists = home.findViewById(R.id.playlist_home);
        tap(playlists, playlists.getAdapter().getItemCount() - 1);
        assertEquals("0 Song", ((TextView) home.findViewById(R.id.playlist_tracks_text)).getText().toString());
    } // queueScreenPlaysMovesRemovesSavesAndClears

    /** A finger's swipe to the right across row position of list. */
    static void swipe(RecyclerView list, int position)
    {
        // The wait lets the list lay out its rows before a row is looked up by position.
        idle(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch starts 10 px inside the row's left edge, at half its height.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++)
        {
            // Ten moves 10 ms apart cover the row's width; for a 500-px row each step adds 50 px.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE, x + step * row.getWidth() / 10f, y, 0));
        } // for step
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x + row.getWidth(), y, 0));
        // One second lets the swipe-out animation and the removal finish.
        idle(1000);
    } // swipe

    /** The titles of the actions of the media notification (id 1). */
    List<String> notification()
    {
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> actions = new ArrayList<>();
        // Id 1 is the media notification; the titles come back in the order of its buttons.
        for (Notification.Action action : shadowOf(manager).getNotification(1).actions)
        {
            actions.add(action.title.toString());
        } // for action
        return actions;
    } // notification

    /** A notification button: the service's start command; then the session's part, which the host's lacks. */
    void press(String action, String event) throws Exception
    {
        // mediaService is private, so it is read by reflection from the running activity.
        java.lang.reflect.Field field = HomeActivity.class.getDeclaredField("mediaService");
        field.setAccessible(true);
        MediaPlayerService service = (MediaPlayerService) field.get(home);
        service.onStartCommand(new Intent(home, MediaPlayerService.class).setAction(action), 0, 1);
        // The callback class is loaded by name and built through its declared constructor around
        // the same service.
        Class<?> type = Class.forName("impulses.music.folderplayer.notificationManager.MediaSessionCallback");
        java.lang.reflect.Constructor<?> make = type.getDeclaredConstructor(MediaPlayerService.class);
        make.setAccessible(true);
        // event names a no-argument method of MediaSessionCompat.Callback, such as onPause, called
        // on that instance.
        MediaSessionCompat.Callback.class.getMethod(event).invoke(make.newInstance(service));
        idle(200);
    } // press

    /** A broadcast to the app's receivers, with the activity as context as the system gives it. */
    void broadcast(Intent intent)
    {
        for (ShadowApplication.Wrapper wrapper : shadowOf(home.getApplication()).getRegisteredReceivers())
        {
            // Only the app's own receivers (class names starting "impulses.") whose filter lists
            // the action are called; onReceive runs directly on the test thread.
            if (wrapper.getBroadcastReceiver().getClass().getName().startsWith("impulses.") && wrapper.getIntentFilter().hasAction(intent.getAction()))
            {
                wrapper.getBroadcastReceiver().onReceive(home, intent);
            } // if
        } // for wrapper
        idle(0);
    } // broadcast

    static Intent button(int keyCode)
    {
        // Only a key-down event is sent, without a matching key-up.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    } // button

    @Test
    public void notificationSessionAndReceiversActOnThePlayer() throws Exception
    {
        play(0);
        // The middle action is Pause while playing and Play while paused.
        assertEquals(Arrays.asList("Previous", "Pause", "Next"), notification());
        press("action_pause", "onPause");
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        assertEquals(Arrays.asList("Previous", "Play", "Next"), notification());
        press("action_play", "onPlay");
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
        assertEquals("Pause", notification().get(1));
        press("action_next", "onSkipToNext");
        assertEquals("Bravo", title());
        press("action_previous", "onSkipToPrevious");
        assertEquals("Alpha", title());
        // Fast forward acts as next and rewind as previous, as the titles after each press show.
        press("action_fast_foward", "onFastForward");
        assertEquals("Bravo", title());
        press("action_rewind", "onRewind");
        assertEquals("Alpha", title());
        // Stop leaves the song playing.
        press("action_stop", "onStop");
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());

        String prefix = "impulses.folderplayer.folderplayer.photo.";
        broadcast(new Intent(prefix + "ACTION_PLAY_PAUSE"));
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        broadcast(new Intent(prefix + "ACTION_PLAY_PAUSE"));
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
        broadcast(new Intent(prefix + "ACTION_NEXT"));
        assertEquals("Bravo", title());
        broadcast(new Intent(prefix + "ACTION_PREV"));
        assertEquals("Alpha", title());

        // Plugging a headset in (state 1) keeps playback; unplugging (state 0) pauses it.
        broadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
        broadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        // The headset hook resumes the paused song, and play/pause below pauses it again.
        broadcast(button(KeyEvent.KEYCODE_HEADSETHOOK));
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
        broadcast(button(KeyEvent.KEYCODE_MEDIA_NEXT));
        assertEquals("Bravo", title());
        broadcast(button(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertEquals("Alpha", title());
        broadcast(button(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
    } // notificationSessionAndReceiversActOnThePlayer

    Dialog timer(String minutes, int button)
    {
        // The timer is opened from the bottom navigation, and its dialog is the latest one.
        nav(R.id.nav_timer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sleep_minutes_input)).setText(minutes);
        dialog.findViewById(button).performClick();
        idle(0);
        return dialog;
    } // timer

    @Test
    public void sleepTimerClosesTheAppAndCancelRemovesIt() throws Exception
    {
        play(2);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no minutes entered, Set keeps the dialog open.
        assertTrue(timer("", R.id.sleep_set_button).isShowing());
        timer("1", R.id.sleep_set_button);
        timer("", R.id.sleep_cancel_button);
        assertEquals("Timer removed", ShadowToast.getTextOfLatestToast());
        // After Cancel the app is still open 61 s later, past the 1-minute mark.
        idle(61000);
        assertFalse(home.isFinishing());
        timer("1", R.id.sleep_set_button);
        // 59.5 s after setting 1 minute the app is still open; 500 ms later it is finishing, so
        // the timer fires at the minute.
        idle(59500);
        assertFalse(home.isFinishing());
        click(R.id.mini_play_pause_button);
        idle(500);
        assertTrue(home.isFinishing());
        assertEquals(null, shadowOf(manager).getNotification(1));
        // Destroying the activity stops playback, and 2 s later the notification has still not
        // come back.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        idle(2000);
        assertEquals(null, shadowOf(manager).getNotification(1));
    } // sleepTimerClosesTheAppAndCancelRemovesIt

    static Equalizer equalizer() throws Exception
    {
        java.lang.reflect.Field field = EqualizerFragment.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        // The field is static, so null is passed as the instance.
        return (Equalizer) field.get(null);
    } // equalizer

    @Test
    public void equalizerLevelsAndSwitchApplyAndAreRestoredAtTheNextStart() throws Exception
    {
        play(0);
        nav(R.id.nav_equalizer);
        assertEquals("equalizer", top());
        ((SeekBar) home.findViewById(R.id.eq_band_0)).setProgress(2000);
        ((SeekBar) home.findViewById(R.id.eq_band_4)).setProgress(0);
        ((CompoundButton) home.findViewById(R.id.eq_switch)).setChecked(false);
        // A slider's progress maps to a level 1500 lower: 2000 gives 500, and 0 gives -1500 on
        // band 4.
        assertEquals(500, equalizer().getBandLevel((short) 0));
        assertFalse(equalizer().getEnabled());

        // onStop must save the levels and switch state before the restart reads them.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        // Clearing the static makes the values checked after the restart come from what was saved,
        // not from the old object.
        HomeActivity.playbackState = null;
        freshPlayer();
        host.stop();
        // The second start uses the music folder under the same temporary root, so the saved state
        // is found there.
        home = startHome(new java.io.File(tmp.getRoot(), "music"));
        assertEquals(500, HomeActivity.playbackState.getLevels()[0]);
        assertEquals(-1500, HomeActivity.playbackState.getLevels()[4]);
        assertFalse(HomeActivity.playbackState.isEnabled());
        // The restored levels and switch state must also reach the new equalizer, not only the
        // stored state.
        assertEquals(-1500, equalizer().getBandLevel((short) 4));
        assertFalse(equalizer().getEnabled());
    } // equalizerLevelsAndSwitchApplyAndAreRestoredAtTheNextStart
} // PlayerTest
