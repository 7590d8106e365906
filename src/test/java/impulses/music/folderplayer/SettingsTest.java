/*
 * Checks three settings behaviours on the home screen. The settings screen opens from the home tab
 * bar and from the player's overflow menu, and its colour picker opens and closes. A picked theme
 * colour repaints the app, is saved and returns on the next start. The privacy, more-apps and rate
 * links start a page only once the premium preference is set. The static helpers at the end open
 * the settings fragment, find it by its tag "settings" and start a folder playing from the home
 * list.
 */
package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.AppConstants;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.fragments.SettingsFragment.SettingsFragment;
import impulses.music.folderplayer.host.Host;
import impulses.music.folderplayer.utils.DimensionUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Issue 6: the settings screen, the theme colour and the settings links. */
public class SettingsTest extends AppTest
{
    @Test
    public void settingsOpenFromHomeAndPlayerAndThePickerOpensAndCloses() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        View settings = openSettings(home);
        // Opened from the home tab bar, the settings screen's bottom margin has height 0; opened
        // from the player, it is 65 dp (see the last assertion).
        assertEquals(0, settings.findViewById(R.id.bottom_margin_layout).getLayoutParams().height);
        View picker = settings.findViewById(R.id.layout_bottomsheet_colorpicker);
        View card = settings.findViewById(R.id.theme_card);
        assertEquals(View.GONE, picker.getVisibility());
        card.performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The theme card toggles the picker, so a second click hides it again.
        card.performClick();
        assertEquals(View.GONE, picker.getVisibility());
        // This third click reopens the picker so that the close button can be checked on a visible
        // sheet.
        card.performClick();
        settings.findViewById(R.id.btn_close_cp).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        settings.findViewById(R.id.settings_back_btn).performClick();
        idle();
        // Back removes the settings fragment, so the lookup by tag finds nothing.
        assertNull(settingsFragment(home));

        // From the player: play a folder, then the overflow's Settings
        playFolder(home, 1);
        home.findViewById(R.id.mini_player).performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.player_frag_container).getVisibility());
        home.getPlayerFragment().getView().findViewById(R.id.player_overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Index 1 of the overflow menu is expected to be Settings.
        MenuItem item = menu.getMenu().getItem(1);
        assertEquals("Settings", item.getTitle().toString());
        // The popup is not clicked on screen; the click listener the shadow recorded is called
        // directly with the item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
        assertTrue(settingsFragment(home).isVisible());
        assertEquals(DimensionUtils.dpToPx(65, home), settingsFragment(home).getView()
                .findViewById(R.id.bottom_margin_layout).getLayoutParams().height);
    } // settingsOpenFromHomeAndPlayerAndThePickerOpensAndCloses

    @Test
    public void aChosenColourPaintsTheAppAndTheNextStart() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        assertEquals(Color.parseColor("#4682b4"), ((ColorDrawable) home.findViewById(R.id.header_view).getBackground()).getColor());
        View settings = openSettings(home);
        settings.findViewById(R.id.theme_card).performClick();
        GridView grid = settings.findViewById(R.id.gridview_cp);
        // Binds the grid's fourth cell (position 3) on its own. Its swatch is tinted with
        // MULTIPLY, and the test expects that tint to be the purple it picks.
        ImageView swatch = grid.getAdapter().getView(3, null, grid).findViewById(R.id.img_colorselection_row);
        int purple = Color.parseColor("#673ab7");
        assertEquals(new PorterDuffColorFilter(purple, PorterDuff.Mode.MULTIPLY), swatch.getColorFilter());
        swatch.performClick();
        // Advances the main looper by 500 ms so that work posted after the tap runs before the
        // colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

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
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        assertEquals(purple, navigation.getItemIconTintList().getDefaultColor());
        // The status bar colour is expected to be each channel of the purple lowered by 25, for
        // example 0x67 - 25 = 78 for red.
        int darkPurple = Color.rgb(0x67 - 25, 0x3a - 25, 0xb7 - 25);
        assertEquals(darkPurple, home.getWindow().getStatusBarColor());
        assertEquals(View.GONE, settings.findViewById(R.id.layout_bottomsheet_colorpicker).getVisibility());
        assertEquals(Color.parseColor("#b39ddb"), ((ColorDrawable) home.findViewById(R.id.accent_view).getBackground()).getColor());
        assertEquals(Color.parseColor("#3d2270"), ((ColorDrawable) home.getPlayerFragment().playerLayout.getBackground()).getColor());
        // The pick is stored under "pref_theme_color", which is what lets the next start use it.
        assertEquals(purple, PreferenceManager.getDefaultSharedPreferences(home).getInt("pref_theme_color", 0));

        // The next start shows it, and so does the notification of a song played then
        home = host.launchToHome();
        assertEquals(purple, ((ColorDrawable) home.findViewById(R.id.header_view).getBackground()).getColor());
        assertEquals(darkPurple, home.getWindow().getStatusBarColor());
        playFolder(home, 1);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 1 appears only after playback starts, so the main looper is
        // polled for up to 5 s.
        assertTrue(Host.idleUntil(() -> shadowOf(notifications).getNotification(1) != null, 5000));
        assertEquals(purple, shadowOf(notifications).getNotification(1).color);
        PorterDuffColorFilter accent = new PorterDuffColorFilter(Color.parseColor("#b39ddb"), PorterDuff.Mode.SRC_IN);
        SeekBar seek = home.getPlayerFragment().seekBar;
        LayerDrawable track = (LayerDrawable) seek.getProgressDrawable();
        // The seek bar's first layer takes the accent as a SRC_IN filter once the player has set
        // up, so the test polls for it.
        assertTrue(Host.idleUntil(() -> accent.equals(track.getDrawable(0).getColorFilter()), 5000));
    } // aChosenColourPaintsTheAppAndTheNextStart

    @Test
    public void linksOpenTheirPagesOnlyForPremium() throws Exception
    {
        HomeActivity home = startHome(null);
        View settings = openSettings(home);
        int[] links = {R.id.layout_privacypolicy_st, R.id.layout_moreapps_st, R.id.layout_rateus_st};
        for (int link : links)
        {
            settings.findViewById(link).performClick();
        } // for link
        // Without premium, none of the three clicks starts an activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Premium, set by the test alone; no store app answers the market link, a browser the web page
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean(ActivityHelper.PREMIUM_KEY, true).commit();
        String web = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, a started intent that no activity resolves throws, so each
        // page must be given a resolver first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The pages line up with links by index: privacy URL, share URL, then the web store page.
        String[] pages = {home.getString(R.string.privacy_url), AppConstants.SHARE_URL, web};
        for (int i = 0; i < links.length; i++)
        {
            // The browser is registered for this page just before its click, which makes the start
            // succeed and leaves it recorded.
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pages[i])), browser);
            settings.findViewById(links[i]).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        } // for i
        // Each click started exactly one activity, so nothing is left over.
        assertNull(shadowOf(home).getNextStartedActivity());
    } // linksOpenTheirPagesOnlyForPremium

    /**
     * Clicks the settings tab and runs the main looper. It then returns the fragment's view, which
     * fails with a NullPointerException if no fragment is tagged "settings".
     */
    static View openSettings(HomeActivity home)
    {
        home.findViewById(R.id.nav_settings).performClick();
        idle();
        return settingsFragment(home).getView();
    } // openSettings

    /**
     * Returns null when no fragment is tagged "settings", as checked after Back.
     */
    static SettingsFragment settingsFragment(HomeActivity home)
    {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("settings");
        return (SettingsFragment) fragment;
    } // settingsFragment

    /** Taps the home screen's folder row, then its play-all button. */
    static void playFolder(HomeActivity home, int row)
    {
        // row is the index passed to tap on the home folder list.
        tap(home.findViewById(R.id.localMusicList_home), row);
        idle();
        // The folder's content is the fragment tagged "folderContent", and its play-all button
        // starts playback.
        home.getSupportFragmentManager().findFragmentByTag("folderContent").getView()
                .findViewById(R.id.folder_play_all_fab).performClick();
        idle();
    } // playFolder
} // SettingsTest
