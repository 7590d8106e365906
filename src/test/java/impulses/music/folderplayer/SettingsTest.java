package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.fragments.SettingsFragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** Issue 6: the settings screen, the theme colour and the settings links. */
public class SettingsTest extends AppTest
{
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
