/*
 * Runs the app under Robolectric against host.ads, an ad service whose replies the tests set
 * (adsJson, flag) and whose received requests they read by name through formsTo. The tests cover
 * the promoted-apps screen, the splash update dialog and its seven-day reminder, download and
 * referrer reports, and a banner request plus analytics event per screen. Async work is awaited
 * with Host.idleUntil, and outcomes are read from started intents, dialogs, and log lines under
 * the "TAG" and "FirebaseAnalytics" tags. Helpers build ad JSON, sort form parameters, find view
 * intents and cut the network.
 */
package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import impulses.music.folderplayer.MitUtils.AdsTextFont;
import impulses.music.folderplayer.activities.AppConstants;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.activities.SplashActivity;
import impulses.music.folderplayer.host.AdServiceStandIn;
import impulses.music.folderplayer.host.Host;
import impulses.music.folderplayer.models.Playlist;
import impulses.music.folderplayer.models.PlaylistEntry;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Issue 7: the ad service's jobs against its stand-in: promoted apps, update check, reports, banners. */
public class AdServiceTest extends AppTest
{
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    /** A new process: the splash's statics start afresh. */
    @Before
    public void freshProcess() throws Exception
    {
        // The field is private and static, so reflection with setAccessible is needed, and
        // set(null, …) targets the class rather than an instance.
        Field remind = SplashActivity.class.getDeclaredField("firstLaunchTime");
        remind.setAccessible(true);
        remind.set(null, 0L);
    } // freshProcess

    @Test
    public void promotedAppsShowPlaceSevenAndOpenTheirPages() throws Exception
    {
        HomeActivity home = startHome(null);
        // Icon URLs sit under this base, so fetching each icon shows up as a request to alpha.png
        // or beta.png.
        String base = System.getProperty("maksekure.url");
        // Place 7 holds two apps and place 4 one; only place 7's two may reach the grid.
        host.ads.adsJson = json("{\"places\":[{\"id\":\"7\",\"ads\":[" + app("Alpha Tunes", "com.alpha", base + "alpha.png")
                + "," + app("Beta Radio", "com.beta", base + "beta.png") + "]},{\"id\":\"4\",\"ads\":["
                + app("Banner", "com.banner", base + "banner.png") + "]}]}");
        home.findViewById(R.id.trending_button).performClick();
        // Robolectric records the start rather than launching it, so the activity is built by hand
        // from the captured intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TrendingAppActivity.class.getName(), open.getComponent().getClassName());
        TrendingAppActivity trending = Robolectric.buildActivity(TrendingAppActivity.class, open).setup().get();
        GridView grid = trending.findViewById(R.id.ads_gridview);
        // The adapter is set when the async reply arrives; this waits up to 10 s for it.
        assertTrue(Host.idleUntil(() -> grid.getAdapter() != null, 10000));

        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, trending.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++)
        {
            // A null convertView makes the adapter inflate each row fresh.
            rows.add(grid.getAdapter().getView(i, null, grid));
        } // for i
        TextView name = rows.get(1).findViewById(R.id.txt_grid_appname);
        assertTrue(name instanceof AdsTextFont);
        assertEquals("Beta Radio", name.getText().toString());
        assertTrue(rows.get(0).findViewById(R.id.appicon) instanceof NetworkImageView);
        // Exactly two icon requests in total, one per app.
        assertTrue(Host.idleUntil(() -> host.ads.formsTo("alpha.png").size() + host.ads.formsTo("beta.png").size() == 2,
                10000));

        // Position 1 is Beta Radio, so its package goes into the store link.
        grid.performItemClick(rows.get(1), 1, 1);
        assertEquals("market://details?id=com.beta", shadowOf(trending).getNextStartedActivity().getDataString());
        trending.findViewById(R.id.privacy).performClick();
        assertEquals(trending.getString(R.string.privacy_url), shadowOf(trending).getNextStartedActivity().getDataString());
        trending.findViewById(R.id.btn_Adsback).performClick();
        assertTrue(trending.isFinishing());
    } // promotedAppsShowPlaceSevenAndOpenTheirPages

    @Test
    public void promotedAppsOfflineOrUnreadableShowNoGrid() throws Exception
    {
        host = Host.start(null);
        // The single ad has no package_name, so the reply cannot fill the grid.
        host.ads.adsJson = json("{\"places\":[{\"id\":\"7\",\"ads\":[{\"name\":\"No package\"}]}]}");
        TrendingAppActivity unreadable = trending();
        assertTrue(Host.idleUntil(() -> host.ads.formsTo("display_ads").size() == 1, 10000));
        // The condition is never true, so this only idles 300 ms to let any late UI change land;
        // the result is ignored.
        Host.idleUntil(() -> false, 300);
        assertEquals(View.GONE, unreadable.findViewById(R.id.ads_gridview).getVisibility());
        // An unreadable reply hides the grid without showing the offline view.
        assertEquals(View.GONE, unreadable.findViewById(R.id.no_internet_layout).getVisibility());

        offline(RuntimeEnvironment.getApplication());
        TrendingAppActivity offline = trending();
        Host.idleUntil(() -> false, 300);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.ads_gridview).getVisibility());
        // Still one request: the offline load sent none.
        assertEquals(1, host.ads.formsTo("display_ads").size());
    } // promotedAppsOfflineOrUnreadableShowNoGrid

    @Test
    public void storePageOpensInTheBrowserWithoutAStoreApp() throws Exception
    {
        host = Host.start(null);
        host.ads.adsJson = json("{\"places\":[{\"id\":\"7\",\"ads\":[" + app("Alpha", "com.alpha", "x") + "]}]}");
        // With activity checks on, starting an intent that no activity resolves fails. The store
        // link therefore needs a fallback, and the browser registered below is what resolves
        // https.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("a.browser", "a.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        TrendingAppActivity trending = trending();
        GridView grid = trending.findViewById(R.id.ads_gridview);
        assertTrue(Host.idleUntil(() -> grid.getAdapter() != null, 10000));

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The https page is the first view intent recorded after the tap.
        assertEquals("https://play.google.com/store/apps/details?id=com.alpha", viewed(trending));
    } // storePageOpensInTheBrowserWithoutAStoreApp

    static TrendingAppActivity trending()
    {
        // Built without an intent, unlike the screen opened from home.
        return Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
    } // trending

    @Test
    public void updateFlagShowsTheDialogWhoseUpdateOpensTheStorePage() throws Exception
    {
        host = Host.start(null).grantPermissions();
        host.ads.flag = true;
        // A reminder flag and a first-launch time of 0 are stored first; the dialog still shows.
        PrefsManager.getInstance().putBoolean(AppConstants.REMIND_LATER_KEY, true);
        PrefsManager.getInstance().putLong(AppConstants.DATE_FIRST_LAUNCH_KEY, 0);

        SplashActivity splash = splashChecked();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The default given is true, so false here means the app stored false.
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.REMIND_LATER_KEY, true));
        assertEquals("market://details?id=" + splash.getPackageName(), viewed(splash));
        // Pairs come sorted from params, so key order does not matter.
        assertEquals("package_name=impulses.music.folderplayer version_code=1",
                params(host.ads.formsTo("check_version_code").get(0)));
    } // updateFlagShowsTheDialogWhoseUpdateOpensTheStorePage

    @Test
    public void remindLaterKeepsTheDialogAwayForSevenDays() throws Exception
    {
        host = Host.start(null).grantPermissions();
        host.ads.flag = true;
        splashChecked();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button stores the reminder flag.
        assertTrue(PrefsManager.getInstance().getBoolean(AppConstants.REMIND_LATER_KEY, false));

        // Dialogs shown so far; the next splash runs must not add to it.
        int shown = ShadowDialog.getShownDialogs().size();
        splashChecked();
        long remindedAt = PrefsManager.getInstance().getLong(AppConstants.DATE_FIRST_LAUNCH_KEY);
        // The launch after the reminder stamps the current time, within a minute.
        assertTrue(System.currentTimeMillis() - remindedAt < 60000);
        // the app reads the wall clock: seven days pass as the stored time moving back
        PrefsManager.getInstance().putLong(AppConstants.DATE_FIRST_LAUNCH_KEY, remindedAt - WEEK + 60000);
        splashChecked();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // A full week back reaches the mark, and one more dialog appears.
        PrefsManager.getInstance().putLong(AppConstants.DATE_FIRST_LAUNCH_KEY, remindedAt - WEEK);
        splashChecked();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    } // remindLaterKeepsTheDialogAwayForSevenDays

    @Test
    public void flagFalseOrMissingShowsNoDialog() throws Exception
    {
        host = Host.start(null).grantPermissions();
        // false and null, a flag absent from the reply, are both checked; getLatestDialog stays
        // null, so neither run showed any dialog.
        for (Boolean flag : new Boolean[] {false, null})
        {
            host.ads.flag = flag;
            splashChecked();
            assertNull(ShadowDialog.getLatestDialog());
        } // for flag
    } // flagFalseOrMissingShowsNoDialog

    @Test
    public void downloadIsReportedOnTheFirstOnlineLoadOnlyAndAdsAskedOnEveryLoad() throws Exception
    {
        host = Host.start(null).grantPermissions();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline launch.
        NetworkInfo connected = network.getActiveNetworkInfo();
        offline(RuntimeEnvironment.getApplication());
        host.launchToHome();
        // An offline launch sends neither report.
        assertEquals(0, host.ads.formsTo("download_app").size() + host.ads.formsTo("display_ads").size());

        shadowOf(network).setActiveNetworkInfo(connected);
        trending();
        trending();
        // Two loads give two ad requests.
        assertTrue(Host.idleUntil(() -> host.ads.formsTo("display_ads").size() == 2, 10000));
        // The download report is sent once, on the first online load.
        assertEquals(1, host.ads.formsTo("download_app").size());
        assertEquals("package_name=impulses.music.folderplayer", params(host.ads.formsTo("download_app").get(0)));
        // country is sent empty; sorting puts it before package_name.
        assertEquals("country= package_name=impulses.music.folderplayer", params(host.ads.formsTo("display_ads").get(1)));
    } // downloadIsReportedOnTheFirstOnlineLoadOnlyAndAdsAskedOnEveryLoad

    @Test
    public void installReferrerIsPostedToTheReferralService() throws Exception
    {
        host = Host.start(null);
        // A referrer broadcast carries the source package in its "referrer" extra.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "com.source.app"));

        assertTrue(Host.idleUntil(() -> host.ads.formsTo("referal_downloads").size() == 1, 10000));
        assertEquals("from_package_name=com.source.app to_package_name=impulses.music.folderplayer",
                params(host.ads.formsTo("referal_downloads").get(0)));
    } // installReferrerIsPostedToTheReferralService

    /** Each screen, with the name its analytics event gives (null: it logs none). */
    static final String[][] SCREENS = {{"allFolders", "FOLDERS"}, {"folderContent", null}, {"local", null},
            {"albums", "ALBUM_LIBRARY"}, {"artists", "ARTIST_LIBRARY"}, {"viewAlbum", null}, {"viewArtist", null},
            {"allPlaylists", "ALL_PLAYLISTS"}, {"newPlaylist", null}, {"favourites", "FAVORITES"},
            {"recent", "RECENTS"}, {"queue", "QUEUE"}, {"settings", "SETTINGS"}, {"playlist", null}};

    @Test
    public void everyScreenAsksForABannerAndLogsItsEvent() throws Exception
    {
        // Two folders give the libraries that the screens below list.
        HomeActivity home = startHome(twoFolders());
        // Screens that show one item read it from these statics, so each gets data before opening.
        HomeActivity.selectedFolder = HomeActivity.folderStore.getFolders().get(0);
        HomeActivity.albumSongs = HomeActivity.albums.get(0);
        HomeActivity.currentArtist = HomeActivity.artists.get(0);
        HomeActivity.currentPlaylist = new Playlist(new ArrayList<>(Arrays.asList(
                new PlaylistEntry(true, HomeActivity.allSongs.get(0), null))), "Mix");
        String online = screens(home);
        offline(home);
        String offline = screens(home);
        StringBuilder expected = new StringBuilder();
        for (String[] screen : SCREENS)
        {
            // For example, "albums:ad ALBUM_LIBRARY" and "local:ad".
            expected.append(screen[0]).append(":ad").append(screen[1] == null ? "" : " " + screen[1]).append('\n');
        } // for screen
        assertEquals(expected.toString(), online);
        // Offline, no banner is requested, yet every event is still logged.
        assertEquals(expected.toString().replace(":ad", ":-"), offline);
    } // everyScreenAsksForABannerAndLogsItsEvent

    /** Opens every screen from home; per screen: "ad" when its listener heard that no ad came, then its event's name. */
    static String screens(HomeActivity home)
    {
        StringBuilder seen = new StringBuilder();
        for (String[] screen : SCREENS)
        {
            // Counts before opening so that only this screen's lines are compared.
            int failed = replies("onAdFailedToLoad");
            int events = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
            home.openFragment(screen[0]);
            shadowOf(Looper.getMainLooper()).idle();
            // "ad" only when exactly one failed-ad reply came. Under test no ad loads, so a
            // request shows up as one failure.
            seen.append(screen[0]).append(':').append(replies("onAdFailedToLoad") - failed == 1 ? "ad" : "-");
            List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FirebaseAnalytics");
            // Only the lines this screen added are read.
            for (ShadowLog.LogItem item : logged.subList(events, logged.size()))
            {
                Matcher name = Pattern.compile("^select_content .*item_name=(\\w+)").matcher(item.msg);
                // A line that does not match select_content is appended whole, so any extra event
                // shows in the compared text.
                seen.append(' ').append(name.find() ? name.group(1) : item.msg);
            } // for item
            seen.append('\n');
        } // for screen
        return seen.toString();
    } // screens

    /** Launches the splash and waits until it has the version check's reply. */
    SplashActivity splashChecked() throws Exception
    {
        int before = replies("onResponse:");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 10 s for a new "onResponse:" line, the version check's reply.
        assertTrue(Host.idleUntil(() -> replies("onResponse:") > before, 10000));
        return splash;
    } // splashChecked

    static int replies(String prefix)
    {
        // Counts lines under the "TAG" tag that start with prefix.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG"))
        {
            count += item.msg.startsWith(prefix) ? 1 : 0;
        } // for item
        return count;
    } // replies

    /** The data of the first ACTION_VIEW activity that activity started. */
    static String viewed(Activity activity)
    {
        // Each getNextStartedActivity call takes an intent out of the queue, so skipped intents
        // are gone afterwards.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
        {
            if (Intent.ACTION_VIEW.equals(next.getAction()))
            {
                return next.getDataString();
            } // if
        } // for next
        // Null when nothing started was an ACTION_VIEW.
        return null;
    } // viewed

    static String params(AdServiceStandIn.Form form)
    {
        List<String> pairs = new ArrayList<>();
        form.params.forEach((key, value) -> pairs.add(key + "=" + value));
        // Natural order: {version_code=1, package_name=x} becomes "package_name=x version_code=1".
        pairs.sort(null);
        return String.join(" ", pairs);
    } // params

    static String app(String name, String packageName, String icon)
    {
        // app("Alpha", "com.alpha", "x") gives
        // {"name":"Alpha","package_name":"com.alpha","icon":"x"}.
        return "{\"name\":\"" + name + "\",\"package_name\":\"" + packageName + "\",\"icon\":\"" + icon + "\"}";
    } // app

    Path json(String text) throws Exception
    {
        // The text goes to a new file from tmp, and the ad service gets its path.
        Path file = tmp.newFile().toPath();
        Files.writeString(file, text);
        return file;
    } // json

    /** Takes the network away from what context sees. */
    static void offline(Context context)
    {
        // A null active network is what isNetworkAvailable-style checks read as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    } // offline
} // AdServiceTest
