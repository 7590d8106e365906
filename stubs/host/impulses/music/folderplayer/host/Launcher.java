package impulses.music.folderplayer.host;

import impulses.music.folderplayer.activities.HomeActivity;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (./start &lt;music-folder&gt;): runs the app on the folder named by -Dmusic.dir and prints
 * what the home screen shows; fails when the home screen does not come up. -Dads.json names a
 * file for the ad-service stand-in's display_ads. Runs only when named (-Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
    @Test
    public void start() throws Exception
    {
        Host host = Host.start(new File(System.getProperty("music.dir")));
        if (System.getProperty("ads.json") != null)
        {
            host.ads.adsJson = Paths.get(System.getProperty("ads.json"));
        } // if
        try
        {
            HomeActivity home = host.grantPermissions().launchToHome();
            System.out.println(Host.describeHome(home));
        } // try
        finally
        {
            host.stop();
        } // finally
    } // start
} // Launcher
