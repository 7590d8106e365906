package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.fragments.SettingsFragment.SettingsFragment;
import impulses.music.folderplayer.host.Host;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Issue 6: the settings screen, the theme colour and the settings links. */
public class SettingsTest extends AppTest
{
    /** The app's prefs singleton outlives a test's application (one JVM): init it afresh, as the app does. */
    @Before
    public void freshPrefs() throws ReflectiveOperationException
    {
        Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
    } // freshPrefs

    @Test
    public void settingsOpenFromHomeAndPlayerAndThePickerOpensAndCloses() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        View settings = openSettings(home);
        View picker = settings.findViewById(R.id.layout_bottomsheet_colorpicker);
        View card = settings.findViewById(R.id.theme_card);
        assertEquals(View.GONE, picker.getVisibility());
        card.performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        card.performClick();
        assertEquals(View.GONE, picker.getVisibility());
        card.performClick();
        settings.findViewById(R.id.btn_close_cp).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        settings.findViewById(R.id.settings_back_btn).performClick();
        idle();
        assertNull(settingsFragment(home));

        // From the player: play a folder, then the overflow's Settings
        tapRow(home.findViewById(R.id.localMusicList_home), 1);
        idle();
        home.getSupportFragmentManager().findFragmentByTag("folderContent").getView()
                .findViewById(R.id.folder_play_all_fab).performClick();
        idle();
        home.findViewById(R.id.mini_player).performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.player_frag_container).getVisibility());
        home.getPlayerFragment().getView().findViewById(R.id.player_overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().getItem(1);
        assertEquals("Settings", item.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
        assertTrue(settingsFragment(home).isVisible());
    } // settingsOpenFromHomeAndPlayerAndThePickerOpensAndCloses

    @Test
    public void aChosenColourPaintsTheAppAndTheNextStart() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        View settings = openSettings(home);
        settings.findViewById(R.id.theme_card).performClick();
        GridView grid = settings.findViewById(R.id.gridview_cp);
        View swatch = grid.getAdapter().getView(3, null, grid);
        swatch.findViewById(R.id.img_colorselection_row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        int purple = Color.parseColor("#673ab7");
        for (View view : new View[] {home.findViewById(R.id.header_view), home.findViewById(R.id.title_bar),
                settings.findViewById(R.id.settings_action_container), settings.findViewById(R.id.layout_adsview),
                settings.findViewById(R.id.theme_color_img)})
        {
            assertEquals(purple, ((ColorDrawable) view.getBackground()).getColor());
        } // for view
        for (int icon : new int[] {R.id.first_tab_icon, R.id.second_tab_icon, R.id.third_tab_icon, R.id.fourth_tab_icon})
        {
            assertEquals(new PorterDuffColorFilter(purple, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) home.findViewById(icon)).getDrawable().getColorFilter());
        } // for icon
        int darkPurple = Color.rgb(0x67 - 25, 0x3a - 25, 0xb7 - 25);
        assertEquals(darkPurple, home.getWindow().getStatusBarColor());
        assertEquals(View.GONE, settings.findViewById(R.id.layout_bottomsheet_colorpicker).getVisibility());
        assertEquals(Color.parseColor("#b39ddb"), ((ColorDrawable) home.findViewById(R.id.accent_view).getBackground()).getColor());
        assertEquals(Color.parseColor("#3d2270"), ((ColorDrawable) home.getPlayerFragment().playerLayout.getBackground()).getColor());
        assertEquals(purple, PreferenceManager.getDefaultSharedPreferences(home).getInt("pref_theme_color", 0));

        // The next start shows it, and so does the notification of a song played then
        home = host.launchToHome();
        assertEquals(purple, ((ColorDrawable) home.findViewById(R.id.header_view).getBackground()).getColor());
        assertEquals(darkPurple, home.getWindow().getStatusBarColor());
        tapRow(home.findViewById(R.id.localMusicList_home), 1);
        idle();
        home.getSupportFragmentManager().findFragmentByTag("folderContent").getView()
                .findViewById(R.id.folder_play_all_fab).performClick();
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Host.idleUntil(() -> shadowOf(notifications).getNotification(1) != null, 5000));
        assertEquals(purple, shadowOf(notifications).getNotification(1).color);
    } // aChosenColourPaintsTheAppAndTheNextStart

    static View openSettings(HomeActivity home)
    {
        home.findViewById(R.id.nav_settings).performClick();
        idle();
        return settingsFragment(home).getView();
    } // openSettings

    static SettingsFragment settingsFragment(HomeActivity home)
    {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("settings");
        return (SettingsFragment) fragment;
    } // settingsFragment

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    } // idle

    /** A finger's tap on row position of list. */
    static void tapRow(RecyclerView list, int position)
    {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    } // tapRow
} // SettingsTest
