package impulses.music.folderplayer.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.activities.SplashActivity;
import impulses.music.folderplayer.notificationManager.MediaPlayerService;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a run under Robolectric, for the start (Launcher) and for tests: the media
 * store stand-in on a music folder, the ad-service stand-in, the permissions, the launch from the
 * splash to the home screen, and a printout of what the home screen shows.
 */
public class Host
{
    /** The permissions RuntimePermissionsActivity asks for. */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** The home screen's lists, each with the HomeActivity field of its empty view. */
    static final int[] LISTS = {R.id.localMusicList_home, R.id.recentsMusicList_home, R.id.playlist_home};
    static final String[] EMPTY_VIEWS = {"localEmptyView", "recentsEmptyView", "playlistsEmptyView"};

    public final MediaStoreStandIn store;
    public final AdServiceStandIn ads;
    public SplashActivity splash;

    Host(MediaStoreStandIn store, AdServiceStandIn ads)
    {
        this.store = store;
        this.ads = ads;
    } // Host

    /** Serves musicDir (null: an empty library) and starts the ad-service stand-in. */
    public static Host start(File musicDir) throws IOException
    {
        return new Host(MediaStoreStandIn.install(musicDir), new AdServiceStandIn().start());
    } // start

    public void stop()
    {
        ads.stop();
    } // stop

    public Host grantPermissions()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return this;
    } // grantPermissions

    /**
     * Runs the main looper's due tasks until done holds, letting background threads (tasks,
     * network) work in between; false after timeoutMs.
     */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
            {
                return true;
            } // if
            if (System.currentTimeMillis() > end)
            {
                return false;
            } // if
            Thread.sleep(10);
        } // while
    } // idleUntil

    /**
     * Launches SplashActivity, lets it hand over (its delay passed on the main looper) and builds
     * HomeActivity from the intent it started; returns it once the home lists are set up.
     */
    public HomeActivity launchToHome() throws InterruptedException
    {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName()))
        {
            throw new AssertionError("the splash did not hand over to HomeActivity: " + next);
        } // if
        // The system's part of bindService: create the service and hand its binder to the caller.
        Intent service = new Intent(splash, MediaPlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(MediaPlayerService.class, service).create().get().onBind(service));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView local = home.findViewById(R.id.localMusicList_home);
        if (!idleUntil(() -> local.getAdapter() != null, 20000))
        {
            throw new AssertionError("the home screen was not set up");
        } // if
        return home;
    } // launchToHome

    /** Each home section's title, then its rows' texts, or its empty view's texts. */
    public static String describeHome(HomeActivity home) throws ReflectiveOperationException
    {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < LISTS.length; i++)
        {
            RecyclerView list = home.findViewById(LISTS[i]);
            java.lang.reflect.Field field = HomeActivity.class.getDeclaredField(EMPTY_VIEWS[i]);
            field.setAccessible(true);
            View empty = (View) field.get(home);
            out.append("== ").append(title(list)).append('\n');
            if (list.getVisibility() != View.VISIBLE)
            {
                out.append("  (empty) ").append(String.join(" | ", texts(empty))).append('\n');
                continue;
            } // if
            for (String row : rows(list))
            {
                out.append("  ").append(row).append('\n');
            } // for row
        } // for i
        return out.toString();
    } // describeHome

    /** The texts of each row of list, bound from its adapter (all rows, not just those on screen). */
    public static List<String> rows(RecyclerView list)
    {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(String.join(" | ", texts(holder.itemView)));
        } // for i
        return rows;
    } // rows

    /** The nearest text before list in its parent (its section title), else the list's id name. */
    static String title(RecyclerView list)
    {
        ViewGroup parent = (ViewGroup) list.getParent();
        for (int i = parent.indexOfChild(list) - 1; i >= 0; i--)
        {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().length() > 0)
            {
                return ((TextView) child).getText().toString();
            } // if
        } // for i
        return list.getResources().getResourceEntryName(list.getId());
    } // title

    /** The non-empty texts of the TextViews shown in view, in layout order. */
    public static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
        {
            return texts;
        } // if
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            texts.add(((TextView) view).getText().toString());
        } // if
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            } // for i
        } // else if
        return texts;
    } // texts
} // Host
