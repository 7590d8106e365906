/*
 * Checks the app's start through the splash screen to the home screen. It checks the folder list
 * with a two-folder library, the empty views with no library, and the settings offer after the
 * storage and audio permissions are refused. It also checks how the loaded songs are grouped into
 * the static folder, album and artist lists of HomeActivity. Most tests start with startHome; the
 * refusal test builds the splash itself so that no permission is granted.
 */
package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.activities.SplashActivity;
import impulses.music.folderplayer.host.Host;
import impulses.music.folderplayer.models.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 2: the start, the permission refusal and the library as the home screen reads it. */
public class StartTest extends AppTest
{
    @Test
    public void splashHandsOverToHomeListingTheFolders() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        RecyclerView folders = home.findViewById(R.id.localMusicList_home);
        assertEquals(View.VISIBLE, folders.getVisibility());
        // Host.rows binds every adapter position, not only those on screen, so the whole folder
        // list is compared in order.
        assertEquals(Arrays.asList("Jazz", "Rock"), Host.rows(folders));
    } // splashHandsOverToHomeListingTheFolders

    @Test
    public void emptyLibraryShowsEverySectionsEmptyView() throws Exception
    {
        HomeActivity home = startHome(null);

        String screen = Host.describeHome(home);
        // With limit -1 the split keeps trailing empty parts, so the marker count is parts minus
        // one. The three home lists each show "(empty)", giving 3.
        assertEquals(3, screen.split("\\(empty\\)", -1).length - 1);
        assertEquals(View.GONE, home.findViewById(R.id.localMusicList_home).getVisibility());
    } // emptyLibraryShowsEverySectionsEmptyView

    @Test
    public void refusedPermissionOffersTheAppSettings() throws Exception
    {
        // Host.start is called without grantPermissions, so the splash sees the permissions as
        // refused.
        host = Host.start(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // One PERMISSION_DENIED result for each permission the splash asked for.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);

        splash.onRequestPermissionsResult(100, asked, refused);
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = splash.findViewById(R.id.snackbar_text);
        assertNotNull(message);
        // The snackbar's text and action views are looked up by id on the splash itself.
        assertEquals(splash.getString(R.string.runtime_permission_msg), message.getText().toString());
        Button action = splash.findViewById(R.id.snackbar_action);
        assertEquals("SETTING", action.getText().toString());
        action.performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app details screen is opened for this package, as a "package:" URI.
        assertEquals("package:" + splash.getPackageName(), settings.getData().toString());
    } // refusedPermissionOffersTheAppSettings

    @Test
    public void libraryIsGroupedByFolderAlbumAndArtistInComparatorOrder() throws Exception
    {
        startHome(twoFolders());

        // Expected orders: songs by title, and artists with Amy before Zed. The folder at index 1
        // holds Alpha and Bravo, and Amy's songs are Alpha and Charlie.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), songTitles(HomeActivity.allSongs));
        assertEquals("Jazz", HomeActivity.folderStore.getFolders().get(0).getName());
        assertEquals(Arrays.asList("Alpha", "Bravo"), songTitles(HomeActivity.folderStore.getFolders().get(1).getSongs()));
        assertEquals("Blue", HomeActivity.albums.get(0).getName());
        assertEquals(Arrays.asList("Alpha", "Bravo"), songTitles(HomeActivity.albums.get(1).getSongs()));
        assertEquals("Amy", HomeActivity.artists.get(0).getName());
        assertEquals(Arrays.asList("Alpha", "Charlie"), songTitles(HomeActivity.artists.get(0).getSongs()));
        assertEquals("Zed", HomeActivity.artists.get(1).getName());
    } // libraryIsGroupedByFolderAlbumAndArtistInComparatorOrder

    /**
     * Maps songs to their titles in list order; an empty list gives an empty list.
     */
    static List<String> songTitles(List<Song> songs)
    {
        List<String> titles = new ArrayList<>();
        for (Song song : songs)
        {
            titles.add(song.getTitle());
        } // for song
        return titles;
    } // songTitles
} // StartTest
