/*
 * Runs the app's main screen and keeps playback and library state in static fields that the
 * fragments and helper classes share. onCreate registers the headset and notification receivers
 * and starts InitTask. InitTask reads the saved JSON state and queries the media store off the
 * main thread, then hands over to HomeSetupTask. initUi then wires the listeners, adds the
 * PlayerFragment and binds the media service, so the playback methods need initUi to have run
 * first. Most play requests end in playSongAt, which sets queuePosition, tells the player to play,
 * updates the mini player and moves the entry to the front of recents. The static AsyncTasks write
 * the playlists, favourites, queue and recents back as JSON through PrefsManager.
 */
package impulses.music.folderplayer.activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import impulses.music.folderplayer.PrefsManager;
import impulses.music.folderplayer.R;
import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import impulses.music.folderplayer.adapters.home.LocalAdapter;
import impulses.music.folderplayer.adapters.home.PlaylistsAdapter;
import impulses.music.folderplayer.adapters.home.RecentsAdapter;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.callbacks.PlayerProvider;
import impulses.music.folderplayer.custombottomsheets.CustomGeneralBottomSheetDialog;
import impulses.music.folderplayer.custombottomsheets.CustomLocalBottomSheetDialog;
import impulses.music.folderplayer.fragments.AllFoldersFragment.FolderFragment;
import impulses.music.folderplayer.fragments.AllPlaylistsFragment.AllPlaylistsFragment;
import impulses.music.folderplayer.fragments.EqualizerFragment.EqualizerFragment;
import impulses.music.folderplayer.fragments.FavouritesFragment.FavouritesFragment;
import impulses.music.folderplayer.fragments.FolderContentFragment.FolderContentFragment;
import impulses.music.folderplayer.fragments.LocalMusicFragments.AlbumFragment;
import impulses.music.folderplayer.fragments.LocalMusicFragments.ArtistFragment;
import impulses.music.folderplayer.fragments.LocalMusicFragments.LocalMusicFragment;
import impulses.music.folderplayer.fragments.NewPlaylistFragment.NewPlaylistFragment;
import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;
import impulses.music.folderplayer.fragments.QueueFragment.QueueFragment;
import impulses.music.folderplayer.fragments.RecentsFragment.RecentsFragment;
import impulses.music.folderplayer.fragments.SettingsFragment.SettingsFragment;
import impulses.music.folderplayer.fragments.ViewAlbumFragment.ViewAlbumFragment;
import impulses.music.folderplayer.fragments.ViewArtistFragment.ViewArtistFragment;
import impulses.music.folderplayer.fragments.ViewPlaylistFragment.ViewPlaylistFragment;
import impulses.music.folderplayer.fragments.ViewPlaylistFragment.PlaylistAdapter.EmptyListener;
import impulses.music.folderplayer.headsetHandler.HeadSetReceiver;
import impulses.music.folderplayer.models.EditableTrackList;
import impulses.music.folderplayer.models.Folder;
import impulses.music.folderplayer.models.FolderList;
import impulses.music.folderplayer.models.PlaybackState;
import impulses.music.folderplayer.models.Playlist;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.PlaylistList;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;
import impulses.music.folderplayer.models.SongGroup;
import impulses.music.folderplayer.models.SongList;
import impulses.music.folderplayer.models.ThemeSettings;
import impulses.music.folderplayer.models.TrackCollection;
import impulses.music.folderplayer.notificationManager.AudioPlayerBroadcastReceiver;
import impulses.music.folderplayer.notificationManager.MediaPlayerService;
import impulses.music.folderplayer.utils.comparators.SongGroupComparator;
import impulses.music.folderplayer.utils.comparators.SongListComparator;
import impulses.music.folderplayer.utils.comparators.SongTitleComparator;

// The main screen: home rows, the section fragments, the mini player and the player
public class HomeActivity extends AppCompatActivity implements FolderFragment.FolderSelectListener,
        FolderContentFragment.FolderActionListener, LocalMusicFragment.LocalMusicListener,
        AlbumFragment.AlbumListener, ArtistFragment.ArtistListener, FavouritesFragment.FragmentHost,
        RecentsFragment.RecentsCallbacks, AllPlaylistsFragment.PlaylistsListener,
        ViewPlaylistFragment.PlaylistCallbacks, EmptyListener, NewPlaylistFragment.PlaylistActionListener,
        QueueFragment.QueueCallback, SettingsFragment.ThemeChangeListener, PlayerFragment.PlayerCallback,
        HeadSetReceiver.HeadsetCallbacks, AudioPlayerBroadcastReceiver.PlaybackControls, PlayerProvider,
        ViewAlbumFragment.AlbumActionListener, ViewArtistFragment.ArtistActionListener,
        CustomLocalBottomSheetDialog.TagEditListener, View.OnClickListener,
        BottomNavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener
{
    // Preference keys of the saved state
    static final String KEY_PLAYLISTS = "playlists", KEY_FAVOURITES = "favourites", KEY_QUEUE = "queue",
            KEY_POSITION = "queue_position", KEY_RECENTS = "recents", KEY_PLAYBACK = "playback_state";

    // Shared state
    public static EditableTrackList playQueue;
    /**
     * Index into playQueue's tracks of the current entry. It is set by playSongAt, enqueue,
     * shuffleQueue and restoreOrder, reset to 0 by a queue clear, and read back from prefs in
     * InitTask.
     */
    public static int queuePosition;
    public static int themeColor;
    public static ThemeSettings themeSettings;
    public static float themeOpacity;
    public static PlaylistList playlistStore;
    public static FolderList folderStore;
    public static Folder selectedFolder;
    public static TrackCollection recents;
    /**
     * Holds the first ten or fewer recents entries for the home row; addToRecents rebuilds it from
     * recents after every play.
     */
    public static List<PlaylistEntry> topRecents = new ArrayList<>();
    public static EditableTrackList favourites;
    public static List<Song> allSongs = new ArrayList<>();
    public static List<Song> selectedSongs = new ArrayList<>();
    public static List<SongGroup> albums = new ArrayList<>();
    public static List<SongList> artists = new ArrayList<>();
    public static SongGroup albumSongs;
    public static SongList currentArtist;
    public static Playlist currentPlaylist;
    public static int selectedPlaylistIndex;
    public static boolean isPlaylistOpen;
    public static Song currentSong;
    public static RemoteTrack currentTrack;
    public static boolean isLocalSong;
    public static boolean isPaused;
    /**
     * True while there is nothing to show in the player; enqueue appends at the end whenever it is
     * set.
     */
    public static boolean playerHidden = true;
    public static boolean isShuffle;
    public static boolean repeatOne;
    public static boolean repeatAll;
    public static boolean isFullScreen;
    /**
     * One-shot request flags: onComplete reads them and clears them when it handles them.
     */
    public static boolean skipRequested;
    public static boolean replayRequested;
    public static boolean isPlaying;
    public static boolean dragLocked;
    public static PlaybackState playbackState;
    public static boolean playbackEnabled;
    public static boolean playbackStateRestored;
    public static int[] playbackLevels;
    public static int playbackPosition;
    public static short repeatMode;
    public static short shuffleMode;
    public static View titleBar;
    public static NotificationManager notificationManager;
    public static float density;
    public static String accentColor = "#4682b4";
    public static float accentHue;

    // The queue's order before shuffle, restored when shuffle is turned off
    static List<PlaylistEntry> unshuffledQueue;

    public Context context;
    BottomNavigationView bottomNavigation;
    public View headerView;
    public ImageView firstTabIcon, secondTabIcon, thirdTabIcon, fourthTabIcon;
    ImageView trendingButton;
    ArtworkLoader artLoader;
    View miniPlayer;
    ImageView miniPlayerArt;
    TextView miniPlayerTitle;
    public RecentsAdapter recentsAdapter;
    public PlaylistsAdapter playlistsAdapter;
    LocalAdapter localAdapter;
    RecyclerView recentsRecyclerView, playlistsRecyclerView, localRecyclerView;
    View recentsEmptyView, playlistsEmptyView, localEmptyView;
    View playerContainer;
    View sidePanel;
    View localTabs;
    PlayerFragment playerFragment;
    FragmentManager fragmentManager;
    boolean isTransitioning;
    public boolean isPlaybackLocked;
    View accentView;
    /**
     * Main-thread handler for the posted and 300 ms delayed view runnables of the player
     * transitions.
     */
    Handler mHandler = new Handler();
    Runnable colorUpdateRunnable = new ColorUpdateRunnable(this);
    /**
     * setSleepTimer sets both flags; onDestroy checks sleepTimerActive to decide whether to pause
     * the music.
     */
    boolean sleepTimerEnabled, sleepTimerActive;
    int sleepTimerMinutes;
    long sleepTimerMillis;
    /**
     * Kept apart from mHandler so that removeCallbacksAndMessages(null) cancels only the sleep
     * timer and not pending view runnables.
     */
    Handler sleepTimerHandler = new Handler();
    Dialog timerDialog;
    /**
     * Null until PlayerServiceConnection connects and again after a disconnect; updateNotification
     * does nothing while it is null.
     */
    MediaPlayerService mediaService;
    ServiceConnection serviceConnection;
    HeadSetReceiver headSetReceiver = new HeadSetReceiver();
    AudioPlayerBroadcastReceiver playerReceiver = new AudioPlayerBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        fragmentManager = getSupportFragmentManager();
        // Back-stack changes keep localTabs, isPlaylistOpen and the side panel in step with the
        // screen on top.
        fragmentManager.addOnBackStackChangedListener(this);
        density = getResources().getDisplayMetrics().density;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        artLoader = new ArtworkLoader(this);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        headerView = findViewById(R.id.header_view);
        titleBar = findViewById(R.id.title_bar);
        firstTabIcon = findViewById(R.id.first_tab_icon);
        secondTabIcon = findViewById(R.id.second_tab_icon);
        thirdTabIcon = findViewById(R.id.third_tab_icon);
        fourthTabIcon = findViewById(R.id.fourth_tab_icon);
        trendingButton = findViewById(R.id.trending_button);
        miniPlayer = findViewById(R.id.mini_player);
        miniPlayerArt = findViewById(R.id.mini_player_art);
        miniPlayerTitle = findViewById(R.id.mini_player_title);
        recentsEmptyView = findViewById(R.id.recents_empty_view);
        playlistsEmptyView = findViewById(R.id.playlists_empty_view);
        localEmptyView = findViewById(R.id.local_empty_view);
        sidePanel = findViewById(R.id.side_panel);
        localTabs = findViewById(R.id.local_tabs);
        accentView = findViewById(R.id.accent_view);

        // These receivers are registered here and unregistered in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException, so the two calls
        // must stay paired.
        IntentFilter headsetFilter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(headSetReceiver, headsetFilter);
        // Only broadcasts with one of these three action strings reach playerReceiver.
        IntentFilter playerFilter = new IntentFilter("impulses.folderplayer.folderplayer.photo.ACTION_PLAY_PAUSE");
        playerFilter.addAction("impulses.folderplayer.folderplayer.photo.ACTION_NEXT");
        playerFilter.addAction("impulses.folderplayer.folderplayer.photo.ACTION_PREV");
        registerReceiver(playerReceiver, playerFilter);

        // Loading runs in the background. The tab and player listeners are attached only later, in
        // initUi, so until then those views ignore taps.
        new InitTask(this).execute();

    } // onCreate

    @Override
    protected void onStop()
    {
        super.onStop();
        // Written on every stop, not only on destroy, so the playback state is stored even when
        // the activity is never destroyed.
        if(playbackState != null)
        {
            PrefsManager.getInstance().putString(KEY_PLAYBACK, new Gson().toJson(playbackState));

        } // if

    } // onStop

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(headSetReceiver);
        unregisterReceiver(playerReceiver);
        // Drops a pending sleep timer so that SleepTimerRunnable cannot run after the activity is
        // gone.
        sleepTimerHandler.removeCallbacksAndMessages(null);
        // serviceConnection is set only in initUi. If the activity is destroyed before loading
        // finishes, there is nothing to unbind.
        if(serviceConnection != null)
        {
            unbindService(serviceConnection);

        } // if

        // The sleep timer closes the app: the music stops with it
        if(sleepTimerActive && isFinishing() && isPlaying())
        {
            PlayerFragment.mediaPlayer.pause();
            isPaused = true;
            isPlaying = false;

        } // if

        super.onDestroy();

    } // onDestroy

    // Called by HomeSetupTask once the saved state and library are loaded
    public void initUi()
    {
        // playQueue must be non-null by now. An empty saved queue starts with the player hidden,
        // so the first enqueue appends.
        playerHidden = playQueue.getTracks().size() == 0;
        firstTabIcon.setOnClickListener(new LocalFolderClickListener(this));
        secondTabIcon.setOnClickListener(new AllFoldersClickListener(this));
        thirdTabIcon.setOnClickListener(new AllPlaylistsClickListener(this));
        fourthTabIcon.setOnClickListener(new RecentClickListener(this));
        trendingButton.setOnClickListener(this);
        findViewById(R.id.tab_songs).setOnClickListener(this);
        findViewById(R.id.tab_albums).setOnClickListener(this);
        findViewById(R.id.tab_artists).setOnClickListener(this);
        miniPlayer.setOnClickListener(new MiniPlayerClickListener(this));
        miniPlayerArt.setOnClickListener(new MiniPlayerArtClickListener(this));
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        ImageTintUtil.tintImageView(trendingButton, themeColor);

        // INVISIBLE rather than GONE keeps the container's layout size, so openPlayer only has to
        // change its visibility and translation.
        playerContainer = findViewById(R.id.player_frag_container);
        playerContainer.setVisibility(View.INVISIBLE);
        playerFragment = new PlayerFragment();
        // commitNow attaches the fragment at once, so playerFragment is in place before the
        // service binds or any play request arrives.
        fragmentManager.beginTransaction().add(R.id.player_frag_container, playerFragment).commitNow();
        serviceConnection = new PlayerServiceConnection(this);
        // BIND_AUTO_CREATE starts the service if it is not running. mediaService is filled in
        // later, in PlayerServiceConnection.onServiceConnected.
        bindService(new Intent(this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Posted so that theme matching runs after the views set up above have been laid out.
        mHandler.post(new ThemeColorMatcher(this));

    } // initUi

    @Override
    public PlayerFragment getPlayerFragment()
    {
        return playerFragment;

    } // getPlayerFragment

    // Shows the player over the home screen, playing entry position unless it is already loaded
    public void openPlayer(int position)
    {
        // Clears any sideways offset left on the container before it is shown.
        playerContainer.setTranslationX(0);
        playerContainer.setVisibility(View.VISIBLE);
        playerFragment.snappyRecyclerView.setVisibility(View.VISIBLE);
        isTransitioning = true;
        // Both runnables run 300 ms after the player is shown; isTransitioning stays set until
        // other code resets it.
        mHandler.postDelayed(new PlayerTransparencyRunnable(this), 300);
        mHandler.postDelayed(new HideOverlayRunnable(this), 300);
        // Example: reopening with the position already at queuePosition and a ready player only
        // shows the player, and the song goes on. Any other position, a null player or a player
        // that is not ready restarts playback.
        if(position != queuePosition || PlayerFragment.mediaPlayer == null || !PlayerFragment.isPlaybackReady)
        {
            playSongAt(position);

        } // if

    } // openPlayer

    public void playSongAt(int position)
    {
        queuePosition = position;
        // An out-of-range position throws IndexOutOfBoundsException, so callers such as playSongs,
        // playFirst and playNext check the queue size first.
        PlaylistEntry entry = playQueue.getTracks().get(position);
        // The entry's flag marks a local Song; appendSongs sets it to true. Without it the entry
        // carries a RemoteTrack, and samePath splits on the same flag.
        isLocalSong = entry.isSelected();
        isPaused = false;
        playerHidden = false;
        playerFragment.playSong(position);
        if(isLocalSong)
        {
            currentSong = entry.getSong();
            miniPlayerTitle.setText(currentSong.getTitle());
            // Only local songs load artwork here, so for a remote track the mini player keeps
            // whatever art it last had.
            artLoader.loadArtwork(currentSong.getPath(), miniPlayerArt);

        } // if

        else
        {
            currentTrack = entry.getTrack();
            miniPlayerTitle.setText(currentTrack.getTitle());

        } // else

        // The mini player is shown only while the full player is off screen; onControlClicked
        // shows it when the player closes.
        if(playerContainer.getVisibility() != View.VISIBLE)
        {
            miniPlayer.setVisibility(View.VISIBLE);

        } // if

        // Every play, including repeats and replays, moves the entry to the front of recents and
        // refreshes an open queue screen.
        addToRecents(entry);
        refreshQueueScreen();

    } // playSongAt

    // The open queue screen follows the playing entry and a clear
    void refreshQueueScreen()
    {
        // Uses the tag given in openFragment; the result is null when no queue screen has been
        // added.
        QueueFragment queueScreen = (QueueFragment) fragmentManager.findFragmentByTag("queue");
        if(queueScreen != null)
        {
            queueScreen.refreshList();

        } // if

    } // refreshQueueScreen

    public void playTrackAt(int position)
    {
        playSongAt(position);

    } // playTrackAt

    // The cover pager settled on another cover
    public void selectSong(int position)
    {
        // The selection runs on the next pass of the main loop and the transparency reset 300 ms
        // later, the same delay the player's other transitions use.
        isTransitioning = true;
        mHandler.post(new SelectItemRunnable(this, position));
        mHandler.postDelayed(new TransparencyResetRunnable(this), 300);

    } // selectSong

    // A played entry moves to the front of recents
    void addToRecents(PlaylistEntry entry)
    {
        // Removes at most one earlier copy, the first match, before the entry goes to index 0.
        // Example: recents [A, B, C] and B plays again, giving [B, A, C].
        List<PlaylistEntry> list = recents.getTracks();
        for(int i = 0; i < list.size(); i++)
        {
            if(samePath(list.get(i), entry))
            {
                list.remove(i);
                break;

            } // if

        } // for i

        list.add(0, entry);
        topRecents.clear();
        // Copies the first min(10, size) entries. Example: 3 recents gives all 3, and 25 recents
        // gives the first 10.
        topRecents.addAll(list.subList(0, Math.min(10, list.size())));
        recentsAdapter.notifyDataSetChanged();
        RecentsFragment recentsScreen = (RecentsFragment) fragmentManager.findFragmentByTag("recent");
        if(recentsScreen != null && recentsScreen.adapter != null)
        {
            recentsScreen.adapter.notifyDataSetChanged();

        } // if

        // After any play recents holds at least one entry, so the row is always shown here.
        recentsRecyclerView.setVisibility(View.VISIBLE);
        recentsEmptyView.setVisibility(View.INVISIBLE);

    } // addToRecents

    static boolean samePath(PlaylistEntry a, PlaylistEntry b)
    {
        // A local entry never matches a remote one. Local entries compare by file path and remote
        // ones by stream URL.
        if(a.isSelected() != b.isSelected())
        {
            return false;

        } // if

        return a.isSelected() ? a.getSong().getPath().equals(b.getSong().getPath())
                : a.getTrack().getStreamUrl().equals(b.getTrack().getStreamUrl());

    } // samePath

    // Puts an entry after the playing one (or at the end) and moves the position onto it
    void enqueue(PlaylistEntry entry)
    {
        List<PlaylistEntry> queue = playQueue.getTracks();
        // Example: a queue of 5 with queuePosition 2 inserts at 3 and moves queuePosition to 3.
        // With queuePosition 4, the last index, an empty queue or a hidden player, the entry is
        // appended and queuePosition becomes the new last index. Nothing plays here.
        if(queue.size() == 0 || queuePosition == queue.size() - 1 || playerHidden)
        {
            queuePosition = queue.size();
            queue.add(entry);

        } // if

        else
        {
            queue.add(++queuePosition, entry);

        } // else

    } // enqueue

    // Replaces the queue with the songs and plays from position
    void playSongs(List<Song> songs, int position)
    {
        // Clearing first leaves exactly these songs in the queue, in order. If position is past
        // the new size, the queue is still replaced but nothing plays. No SaveQueueTask runs on
        // this path.
        playQueue.getTracks().clear();
        appendSongs(songs);
        if(playQueue.getTracks().size() > position)
        {
            playSongAt(position);

        } // if

    } // playSongs

    void appendSongs(List<Song> songs)
    {
        for(Song song : songs)
        {
            // Each song is wrapped as a local entry: the flag is true and there is no remote
            // track.
            playQueue.addTrack(new PlaylistEntry(true, song, null));

        } // for song

    } // appendSongs

    void appendEntries(List<PlaylistEntry> entries)
    {
        playQueue.getTracks().addAll(entries);
        // THREAD_POOL_EXECUTOR runs the save in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        new SaveQueueTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        SnackbarUtil.showShortSnackbar(this, "Added to queue");

    } // appendEntries

    // Plays the queue from its start; an empty queue plays nothing
    void playFirst()
    {
        if(playQueue.getTracks().size() > 0)
        {
            playSongAt(0);

        } // if

    } // playFirst

    // Plays the home row's recent song
    void playRecent(int position)
    {
        // The recent entry goes in after the current one, or at the end, and the rest of the queue
        // stays. enqueue has already moved queuePosition onto it.
        enqueue(topRecents.get(position));
        playSongAt(queuePosition);

    } // playRecent

    /**
     * The tag is also the fragment tag and the back-stack name, which findFragmentByTag and
     * onBackStackChanged rely on. Any tag not listed opens the equalizer.
     */
    public void openFragment(String tag)
    {
        Fragment fragment;
        switch(tag)
        {
            case "allFolders": fragment = new FolderFragment(); break;
            case "folderContent": fragment = new FolderContentFragment(); break;
            case "local": fragment = new LocalMusicFragment(); break;
            case "albums": fragment = new AlbumFragment(); break;
            case "artists": fragment = new ArtistFragment(); break;
            case "viewAlbum": fragment = new ViewAlbumFragment(); break;
            case "viewArtist": fragment = new ViewArtistFragment(); break;
            case "allPlaylists": fragment = new AllPlaylistsFragment(); break;
            case "newPlaylist": fragment = new NewPlaylistFragment(); break;
            case "playlist": fragment = new ViewPlaylistFragment(); break;
            case "favourites": fragment = new FavouritesFragment(); break;
            case "recent": fragment = new RecentsFragment(); break;
            case "queue": fragment = new QueueFragment(); break;
            case "settings": fragment = new SettingsFragment(); break;
            default: fragment = new EqualizerFragment(); break;

        } // switch

        // Closes the full player first so that the new screen is not left under it.
        if(playerContainer.getVisibility() == View.VISIBLE)
        {
            onControlClicked();

        } // if

        // Set now for the new screen; onBackStackChanged sets it again from the back-stack top
        // once the commit runs.
        isPlaylistOpen = tag.equals("playlist");
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag).commit();
        // Posted, so the side panel slides out after this method returns.
        mHandler.post(new SidePanelSlideOutRunnable(this));

    } // openFragment

    @Override
    public void onBackStackChanged()
    {
        int count = fragmentManager.getBackStackEntryCount();
        // An empty back stack gives "", so every check below is false: the tabs hide and
        // isPlaylistOpen clears.
        String top = count == 0 ? "" : fragmentManager.getBackStackEntryAt(count - 1).getName();
        localTabs.setVisibility(top.equals("local") || top.equals("albums") || top.equals("artists")
                ? View.VISIBLE : View.GONE);
        isPlaylistOpen = top.equals("playlist");
        if(count == 0)
        {
            // On the home screen, the side panel goes back to its resting position.
            sidePanel.setTranslationX(0);

        } // if

    } // onBackStackChanged

    @Override
    public void onBackPressed()
    {
        // playerContainer is null until initUi runs; back presses then get the default handling.
        if(playerContainer != null && playerContainer.getVisibility() == View.VISIBLE)
        {
            onControlClicked();

        } // if

        else
        {
            super.onBackPressed();

        } // else

    } // onBackPressed

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.trending_button)
        {
            startActivity(new Intent(this, TrendingAppActivity.class));

        } // if

        else if(id == R.id.tab_songs)
        {
            openFragment("local");

        } // else if

        else if(id == R.id.tab_albums)
        {
            openFragment("albums");

        } // else if

        else if(id == R.id.tab_artists)
        {
            openFragment("artists");

        } // else if

        else if(id == R.id.sleep_set_button)
        {
            // The minutes come from the most recent timer dialog. Blank input leaves the dialog
            // open and sets no timer.
            String minutes = ((EditText) timerDialog.findViewById(R.id.sleep_minutes_input)).getText().toString().trim();
            if(!minutes.equals(""))
            {
                setSleepTimer(Integer.parseInt(minutes));
                timerDialog.dismiss();

            } // if

        } // else if

    } // onClick

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        int id = item.getItemId();
        if(id == R.id.nav_favourites)
        {
            openFragment("favourites");

        } // if

        else if(id == R.id.nav_queue)
        {
            openFragment("queue");

        } // else if

        else if(id == R.id.nav_equalizer)
        {
            // The equalizer opens through a posted runnable instead of a direct openFragment call.
            mHandler.post(new OpenEqualizerRunnable(this));

        } // else if

        else if(id == R.id.nav_timer)
        {
            showSleepTimerDialog();

        } // else if

        else
        {
            openFragment("settings");

        } // else

        // Returning true shows the tapped item as selected in the bottom bar.
        return true;

    } // onNavigationItemSelected

    void showSleepTimerDialog()
    {
        // A new dialog is built on each open; timerDialog keeps the latest one so that onClick can
        // read its input.
        timerDialog = new Dialog(this);
        timerDialog.setContentView(R.layout.dialog_sleep_timer);
        timerDialog.findViewById(R.id.sleep_set_button).setOnClickListener(this);
        timerDialog.findViewById(R.id.sleep_cancel_button).setOnClickListener(new CancelTimerClickListener(this, timerDialog));
        timerDialog.show();

    } // showSleepTimerDialog

    // When the minutes run out the app closes and the notification is removed
    public void setSleepTimer(int minutes)
    {
        // Cancels any earlier countdown so that only the newest one runs. Example: 15 minutes is
        // 15 × 60000L = 900000 ms; the long literal keeps the product in long arithmetic.
        sleepTimerHandler.removeCallbacksAndMessages(null);
        sleepTimerEnabled = true;
        sleepTimerActive = true;
        sleepTimerMinutes = minutes;
        sleepTimerMillis = minutes * 60000L;
        sleepTimerHandler.postDelayed(new SleepTimerRunnable(this), sleepTimerMillis);

    } // setSleepTimer

    // Shows a dialog with a name box; the caller sets its OK button's listener
    Dialog showNameDialog(String title)
    {
        // Shown before it is returned, so callers find its views and attach listeners while it is
        // on screen.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_playlist_name);
        dialog.setTitle(title);
        dialog.show();
        return dialog;

    } // showNameDialog

    void showRenameDialog()
    {
        Dialog dialog = showNameDialog("Rename Playlist");
        EditText editText = dialog.findViewById(R.id.playlist_name_input);
        // Prefills the name at selectedPlaylistIndex, which onPlaylistSelected sets.
        editText.setText(playlistStore.getPlaylists().get(selectedPlaylistIndex).getName());
        dialog.findViewById(R.id.playlist_name_ok).setOnClickListener(new RenamePlaylistClickListener(this, editText, dialog));

    } // showRenameDialog

    public void addToPlaylist(PlaylistEntry entry)
    {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_to_playlist);
        // Names are listed in playlistStore order, so a row's position equals that playlist's
        // index.
        List<String> names = new ArrayList<>();
        for(Playlist playlist : playlistStore.getPlaylists())
        {
            names.add(playlist.getName());

        } // for playlist

        ListView list = dialog.findViewById(R.id.add_to_playlist_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AddToPlaylistItemClickListener(this, entry, dialog));
        EditText editText = dialog.findViewById(R.id.new_playlist_name);
        dialog.findViewById(R.id.create_playlist_button).setOnClickListener(
                new CreatePlaylistWithSongClickListener(this, editText, entry, dialog));
        dialog.show();

    } // addToPlaylist

    // Home playlists row and its empty view follow playlistStore
    public void refreshPlaylists()
    {
        // With no playlists, the row is GONE and gives up its space, while the empty view takes
        // its place.
        playlistsAdapter.notifyDataSetChanged();
        boolean empty = playlistStore.getPlaylists().size() == 0;
        playlistsRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        playlistsEmptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);

    } // refreshPlaylists

    // The player's covers follow the queue after a move or removal
    public void refreshQueue()
    {
        // coverAdapter stays null until the player fragment builds it.
        if(playerFragment.coverAdapter != null)
        {
            playerFragment.coverAdapter.notifyDataSetChanged();

        } // if

    } // refreshQueue

    public void resumePlayback()
    {
        // Toggles only when nothing is playing, so a call never pauses.
        if(!isPlaying())
        {
            playerFragment.togglePlayPause();

        } // if

    } // resumePlayback

    // FolderSelectListener
    @Override
    public void onFolderSelected(int index)
    {
        // The folder is stored before the screen opens so that the new screen can find it in
        // selectedFolder.
        selectedFolder = folderStore.getFolders().get(index);
        openFragment("folderContent");

    } // onFolderSelected

    // FolderActionListener
    @Override
    public void onSongClicked(int position)
    {
        // Plays the entry at queuePosition, which must already point at the chosen song when this
        // is called.
        playSongAt(queuePosition);

    } // onSongClicked

    @Override
    public void onPlayAllClicked()
    {
        // Replaces the queue with the folder's songs and starts at the first.
        playSongs(selectedFolder.getSongs(), 0);

    } // onPlayAllClicked

    @Override
    public void onAddToQueueClicked()
    {
        // The folder's songs become local entries appended to the queue, and the current song
        // keeps playing.
        List<PlaylistEntry> entries = new ArrayList<>();
        for(Song song : selectedFolder.getSongs())
        {
            entries.add(new PlaylistEntry(true, song, null));

        } // for song

        appendEntries(entries);

    } // onAddToQueueClicked

    // LocalMusicListener: the library becomes the queue, played from the song
    @Override
    public void onSongSelected(int songIndex)
    {
        // Example: tapping the fourth song gives songIndex 3. The queue becomes the whole library
        // in title order, and entry 3 plays.
        playSongs(allSongs, songIndex);

    } // onSongSelected

    @Override
    public void onAlbumsChanged()
    {
        openFragment("viewAlbum");

    } // onAlbumsChanged

    @Override
    public void onArtistsChanged()
    {
        openFragment("viewArtist");

    } // onArtistsChanged

    // AlbumActionListener
    @Override
    public void playSelectedSong()
    {
        playSongAt(queuePosition);

    } // playSelectedSong

    @Override
    public void playAll()
    {
        playFirst();

    } // playAll

    @Override
    public void shuffleAll()
    {
        // The copy is shuffled, so the album's own song order stays as it was.
        List<Song> songs = new ArrayList<>(albumSongs.getSongs());
        Collections.shuffle(songs);
        playSongs(songs, 0);

    } // shuffleAll

    // ArtistActionListener
    @Override
    public void onSongSelected()
    {
        playSongAt(queuePosition);

    } // onSongSelected

    @Override
    public void onPlayAllSongs()
    {
        playFirst();

    } // onPlayAllSongs

    @Override
    public void onPlayClicked()
    {
        playSongs(currentArtist.getSongs(), 0);

    } // onPlayClicked

    // FavouritesFragment.FragmentHost
    @Override
    public void onItemLongPress(int i)
    {
        // Opens the general bottom sheet for the long-pressed favourite, giving it the index, the
        // entry and where it came from.
        CustomGeneralBottomSheetDialog sheet = new CustomGeneralBottomSheetDialog();
        sheet.setPosition(i);
        sheet.setPlaylistEntry(favourites.getTracks().get(i));
        sheet.setSource("Favourites");
        sheet.show(fragmentManager, "general_bottom_sheet_dialog");

    } // onItemLongPress

    @Override
    public void onPlayAll()
    {
        playFirst();

    } // onPlayAll

    @Override
    public void onAddToQueue()
    {
        // The favourites' entry objects themselves are appended to the queue.
        appendEntries(favourites.getTracks());

    } // onAddToQueue

    // RecentsCallbacks
    @Override
    public void onPlayIndex(int index)
    {
        playSongAt(index);

    } // onPlayIndex

    @Override
    public void onPlaybackChanged(boolean local)
    {
        // Restarts the entry at queuePosition.
        playSongAt(queuePosition);

    } // onPlaybackChanged

    @Override
    public void onAddToQueueRequested()
    {
        appendEntries(recents.getTracks());

    } // onAddToQueueRequested

    // PlaylistsListener
    @Override
    public void onRenamePlaylist()
    {
        showRenameDialog();

    } // onRenamePlaylist

    @Override
    public void onNewPlaylist()
    {
        openFragment("newPlaylist");

    } // onNewPlaylist

    @Override
    public void onPlaylistSelected(int index)
    {
        selectedPlaylistIndex = index;
        // Both are kept: the rename dialog looks up by index, and the queue actions use the
        // Playlist object.
        currentPlaylist = playlistStore.getPlaylists().get(index);
        openFragment("playlist");

    } // onPlaylistSelected

    @Override
    public void onPlayRequested()
    {
        playFirst();

    } // onPlayRequested

    // PlaylistCallbacks: the open playlist's add-to-queue icon
    @Override
    public void onAddPlaylistToQueue()
    {
        appendEntries(currentPlaylist.getTracks());

    } // onAddPlaylistToQueue

    // EmptyListener: the open playlist lost its last song and was deleted
    @Override
    public void onEmpty()
    {
        refreshPlaylists();

    } // onEmpty

    @Override
    public void onItemClicked(int position)
    {
        // The queue's list gets the playlist's entries, so later edits to the queue do not change
        // the playlist's own list.
        playQueue.getTracks().clear();
        playQueue.getTracks().addAll(currentPlaylist.getTracks());
        playSongAt(position);

    } // onItemClicked

    @Override
    public void onRename()
    {
        showRenameDialog();

    } // onRename

    // PlaylistActionListener
    @Override
    public void onSave()
    {
        // A playlist holds at least one song
        if(selectedSongs.isEmpty())
        {
            return;

        } // if

        // The OK listener gets both the input box and the dialog so it can read the name and
        // dismiss the dialog.
        Dialog dialog = showNameDialog("New Playlist");
        dialog.findViewById(R.id.playlist_name_ok).setOnClickListener(new CreatePlaylistClickListener(this,
                (EditText) dialog.findViewById(R.id.playlist_name_input), dialog));

    } // onSave

    @Override
    public void onCancel()
    {
        // The selection is cleared before leaving, so the next new-playlist screen starts empty.
        selectedSongs.clear();
        onBackPressed();

    } // onCancel

    // QueueCallback
    @Override
    public void onSaveRequested()
    {
        Dialog dialog = showNameDialog("Save Queue");
        dialog.findViewById(R.id.playlist_name_ok).setOnClickListener(new SaveQueueClickListener(this,
                (EditText) dialog.findViewById(R.id.playlist_name_input), dialog));

    } // onSaveRequested

    @Override
    public void onClearRequested()
    {
        // queuePosition returns to 0 and playerHidden is set, so the next enqueue appends to the
        // empty queue.
        playQueue.getTracks().clear();
        queuePosition = 0;
        playerHidden = true;
        if(isPlaying())
        {
            playerFragment.togglePlayPause();

        } // if

        // INVISIBLE keeps the mini player's space in the layout.
        miniPlayer.setVisibility(View.INVISIBLE);
        refreshQueueScreen();
        new SaveQueueTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    } // onClearRequested

    @Override
    public void onItemPlay(int position)
    {
        selectSong(position);

    } // onItemPlay

    // ThemeChangeListener
    @Override
    public void onColorChanged(int theme_color)
    {
        // The new colour is stored before onThemeApplied reads it.
        themeColor = theme_color;
        onThemeApplied();

    } // onColorChanged

    @Override
    public void onThemeApplied()
    {
        // The bottom bar icons and the trending button take the theme colour; the rest of the
        // matching is posted.
        bottomNavigation.setItemIconTintList(ColorStateList.valueOf(themeColor));
        ImageTintUtil.tintImageView(trendingButton, themeColor);
        mHandler.post(new ThemeColorMatcher(this));

    } // onThemeApplied

    // TagEditListener: the lists showing the edited song redraw
    @Override
    public void onTagsEdited()
    {
        // Only fragments the manager currently holds are refreshed, each by its own type.
        for(Fragment fragment : fragmentManager.getFragments())
        {
            if(fragment instanceof ViewAlbumFragment)
            {
                ((ViewAlbumFragment) fragment).refreshAdapter();

            } // if

            else if(fragment instanceof ViewArtistFragment)
            {
                ((ViewArtistFragment) fragment).refreshAdapter();

            } // else if

            else if(fragment instanceof LocalMusicFragment)
            {
                ((LocalMusicFragment) fragment).refreshAdapter();

            } // else if

            else if(fragment instanceof AlbumFragment)
            {
                ((AlbumFragment) fragment).refreshAdapter();

            } // else if

            else if(fragment instanceof ArtistFragment)
            {
                ((ArtistFragment) fragment).refreshAdapter();

            } // else if

        } // for fragment

        localAdapter.notifyDataSetChanged();
        recentsAdapter.notifyDataSetChanged();

    } // onTagsEdited

    // PlayerCallback
    @Override
    public void onControlClicked()
    {
        // The container hides at once. The cover pager hides and the transparency resets 300 ms
        // later, after the slide-out. The mini player comes back only if the queue has entries.
        isFullScreen = false;
        mHandler.post(new SlideOutRunnable(this));
        mHandler.postDelayed(new HideCoverPagerRunnable(this), 300);
        mHandler.postDelayed(new PlayerTransparencyResetRunnable(this), 300);
        playerContainer.setVisibility(View.INVISIBLE);
        if(playQueue.getTracks().size() > 0)
        {
            miniPlayer.setVisibility(View.VISIBLE);

        } // if

    } // onControlClicked

    @Override
    public void onPlaybackClicked()
    {
        openFragment("queue");

    } // onPlaybackClicked

    @Override
    public void playNext()
    {
        // Example: 5 entries at queuePosition 4. With repeatAll, entry 0 plays; without it nothing
        // happens and playback ends.
        if(queuePosition + 1 < playQueue.getTracks().size())
        {
            playSongAt(queuePosition + 1);

        } // if

        else if(repeatAll && playQueue.getTracks().size() > 0)
        {
            playSongAt(0);

        } // else if

    } // playNext

    @Override
    public void playPrevious()
    {
        // No wrap: at the first entry, nothing happens.
        if(queuePosition > 0)
        {
            playSongAt(queuePosition - 1);

        } // if

    } // playPrevious

    @Override
    public void onComplete()
    {
        // Priority goes skip, then replay or repeatOne, then normal advance. A skip wraps to 0
        // even without repeatAll; example: size 5 at position 4 plays entry 0.
        int size = playQueue.getTracks().size();
        if(skipRequested)
        {
            skipRequested = false;
            playSongAt(queuePosition + 1 < size ? queuePosition + 1 : 0);

        } // if

        else if(replayRequested || repeatOne)
        {
            replayRequested = false;
            playSongAt(queuePosition);

        } // else if

        else
        {
            playNext();

        } // else

    } // onComplete

    @Override
    public void onPlayerPrepared()
    {
        // The notification's play/pause action is refreshed once the player is prepared.
        updateNotification();

    } // onPlayerPrepared

    @Override
    public void onFullScreenChanged()
    {
        // Full screen hides the bottom bar, and it shows again when full screen ends.
        bottomNavigation.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);

    } // onFullScreenChanged

    @Override
    public void openSettings()
    {
        openFragment("settings");

    } // openSettings

    @Override
    public void shuffleQueue()
    {
        // A copy of the order is kept for restoreOrder. The current entry is taken out, the rest
        // shuffled, and the current entry put back at index 0. Example: [A, B, C, D] with C at 2
        // becomes [C, then A, B and D in random order], with queuePosition 0.
        List<PlaylistEntry> queue = playQueue.getTracks();
        unshuffledQueue = new ArrayList<>(queue);
        PlaylistEntry current = queue.remove(queuePosition);
        Collections.shuffle(queue);
        queue.add(0, current);
        queuePosition = 0;
        refreshQueue();

    } // shuffleQueue

    @Override
    public void restoreOrder()
    {
        // Does nothing unless shuffleQueue ran since the last restore. The queue goes back to the
        // saved copy as it was taken, and indexOf finds the current entry in it.
        if(unshuffledQueue != null)
        {
            List<PlaylistEntry> queue = playQueue.getTracks();
            PlaylistEntry current = queue.get(queuePosition);
            queue.clear();
            queue.addAll(unshuffledQueue);
            queuePosition = queue.indexOf(current);
            unshuffledQueue = null;
            refreshQueue();

        } // if

    } // restoreOrder

    // HeadsetCallbacks
    @Override
    public void pauseOnUnplug()
    {
        // Pauses through the player fragment only if something is playing.
        if(isPlaying())
        {
            playerFragment.togglePlayPause();

        } // if

    } // pauseOnUnplug

    @Override
    public void togglePlayPause()
    {
        // The number is a command code for PlayerFragment.performAction, passed on by sendCommand.
        sendCommand(6);

    } // togglePlayPause

    @Override
    public void skipToNext()
    {
        sendCommand(2);

    } // skipToNext

    @Override
    public void skipToPrevious()
    {
        sendCommand(3);

    } // skipToPrevious

    // PlaybackControls
    @Override
    public void setPlaying(boolean playing)
    {
        // Stores the static isPlaying field. The isPlaying() method below asks the MediaPlayer
        // directly and does not read this field.
        isPlaying = playing;

    } // setPlaying

    @Override
    public boolean isPlaying()
    {
        // False while no MediaPlayer has been created.
        return PlayerFragment.mediaPlayer != null && PlayerFragment.mediaPlayer.isPlaying();

    } // isPlaying

    @Override
    public MediaPlayer getPlayer()
    {
        return PlayerFragment.mediaPlayer;

    } // getPlayer

    @Override
    public void sendCommand(int cmd)
    {
        // Commands are ignored while the queue is empty.
        if(playQueue.getTracks().size() > 0)
        {
            playerFragment.performAction(cmd);

        } // if

    } // sendCommand

    @Override
    public void updateNotification()
    {
        // Skipped while the service is not bound.
        if(mediaService != null)
        {
            mediaService.updatePlayPauseAction();

        } // if

    } // updateNotification

    // Binds the media service to this activity as its PlayerProvider
    static class PlayerServiceConnection implements ServiceConnection
    {
        final HomeActivity homeActivity;

        PlayerServiceConnection(HomeActivity homeActivity)
        {
            this.homeActivity = homeActivity;

        } // PlayerServiceConnection

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            // The cast needs the binder that MediaPlayerService hands back. setHost then gives the
            // service this activity to call back.
            homeActivity.mediaService = ((MediaPlayerService.LocalBinder) binder).getService();
            homeActivity.mediaService.setHost(homeActivity);

        } // onServiceConnected

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Nulling the field makes updateNotification skip until the service connects again.
            homeActivity.mediaService = null;

        } // onServiceDisconnected
    } // PlayerServiceConnection

    // Keeps accentHue in step with the matched accent colour and recolours the player
    static class ColorUpdateRunnable implements Runnable
    {
        final HomeActivity homeActivity;

        ColorUpdateRunnable(HomeActivity homeActivity)
        {
            this.homeActivity = homeActivity;

        } // ColorUpdateRunnable

        @Override
        public void run()
        {
            // Example: "#4682b4" is RGB (70, 130, 180). Blue is the largest, so hue = 240 + 60 ×
            // (70 − 130) / 110 ≈ 207.3 degrees, which is stored in accentHue.
            float[] hsv = new float[3];
            Color.colorToHSV(Color.parseColor(accentColor), hsv);
            accentHue = hsv[0];
            // colorUpdater stays null until the player sets one; the hue is updated even then.
            if(PlayerFragment.colorUpdater != null)
            {
                PlayerFragment.colorUpdater.update();

            } // if

        } // run
    } // ColorUpdateRunnable

    /**
     * Serialises value to JSON with Gson and stores the string in PrefsManager under key.
     */
    static void save(String key, Object value)
    {
        PrefsManager.getInstance().putString(key, new Gson().toJson(value));

    } // save

    /**
     * Each task writes the static field as it is when the task runs, not when it was created.
     */
    public static class PlaylistSaveTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            save(KEY_PLAYLISTS, playlistStore);
            return null;

        } // doInBackground
    } // PlaylistSaveTask

    public static class SaveFavouritesTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            save(KEY_FAVOURITES, favourites);
            return null;

        } // doInBackground
    } // SaveFavouritesTask

    // The queue and the position in it
    public static class SaveQueueTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            // Queue and position are written together, so a reload points into the matching queue.
            save(KEY_QUEUE, playQueue);
            PrefsManager.getInstance().putInt(KEY_POSITION, queuePosition);
            return null;

        } // doInBackground
    } // SaveQueueTask

    // The recents
    public static class SaveRecentsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            save(KEY_RECENTS, recents);
            return null;

        } // doInBackground
    } // SaveRecentsTask

    // Loads the saved state and the library, then runs HomeSetupTask
    static class InitTask extends AsyncTask<Void, Void, Void>
    {
        final HomeActivity homeActivity;

        InitTask(HomeActivity homeActivity)
        {
            this.homeActivity = homeActivity;

        } // InitTask

        @Override
        protected Void doInBackground(Void... voids)
        {
            // init must come before any read. Gson returns null for a null string, so a missing
            // key leaves that field null; only favourites is replaced with an empty list.
            PrefsManager prefs = PrefsManager.getInstance();
            prefs.init(homeActivity.getApplicationContext());
            Gson gson = new Gson();
            playlistStore = gson.fromJson(prefs.getString(KEY_PLAYLISTS, null), PlaylistList.class);
            favourites = gson.fromJson(prefs.getString(KEY_FAVOURITES, null), EditableTrackList.class);
            playQueue = gson.fromJson(prefs.getString(KEY_QUEUE, null), EditableTrackList.class);
            queuePosition = prefs.getInt(KEY_POSITION);
            recents = gson.fromJson(prefs.getString(KEY_RECENTS, null), TrackCollection.class);
            playbackState = gson.fromJson(prefs.getString(KEY_PLAYBACK, null), PlaybackState.class);
            themeSettings = new ThemeSettings();
            // The theme colour is applied only if one was stored; otherwise ThemeSettings keeps
            // its own default.
            if(prefs.contains(PrefHelper.THEME_COLOR_KEY))
            {
                themeSettings.setColor(prefs.getInt(PrefHelper.THEME_COLOR_KEY));

            } // if

            if(favourites == null)
            {
                favourites = new EditableTrackList();

            } // if

            // Static fields outlive the activity, so new lists replace whatever an earlier
            // instance left behind.
            topRecents = new ArrayList<>();
            selectedSongs = new ArrayList<>();
            loadLibrary();
            return null;

        } // doInBackground

        // Songs from the media store, grouped by folder, album and artist
        void loadLibrary()
        {
            List<Song> songs = new ArrayList<>();
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
            // The column indices 0 to 5 used below follow the projection order. A null cursor
            // leaves the library empty.
            Cursor cursor = homeActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, null);
            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    // The six columns go to the Song constructor in projection order: id, title,
                    // artist, album, path and duration.
                    songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getLong(5)));

                } // while

                cursor.close();

            } // if

            // Sorting by title first means each group's list, filled in this order, is in title
            // order too.
            Collections.sort(songs, new SongTitleComparator());
            Map<String, List<Song>> folders = new TreeMap<>();
            Map<String, List<Song>> albumMap = new TreeMap<>();
            Map<String, List<Song>> artistMap = new TreeMap<>();
            for(Song song : songs)
            {
                // The folder key is the full parent path. Example: "/sdcard/Music/Rock/a.mp3"
                // gives the key "/sdcard/Music/Rock" and the folder name "Rock", so folders with
                // the same name in different places stay apart.
                group(folders, new File(song.getPath()).getParent(), song);
                group(albumMap, song.getAlbum(), song);
                group(artistMap, song.getArtist(), song);

            } // for song

            List<Folder> folderList = new ArrayList<>();
            for(Map.Entry<String, List<Song>> folder : folders.entrySet())
            {
                folderList.add(new Folder(new File(folder.getKey()).getName(), folder.getValue()));

            } // for folder

            List<SongGroup> albumList = new ArrayList<>();
            for(Map.Entry<String, List<Song>> album : albumMap.entrySet())
            {
                albumList.add(new SongGroup(album.getKey(), album.getValue()));

            } // for album

            List<SongList> artistList = new ArrayList<>();
            for(Map.Entry<String, List<Song>> artist : artistMap.entrySet())
            {
                artistList.add(new SongList(artist.getKey(), artist.getValue()));

            } // for artist

            // After the TreeMap's key order, albums and artists are sorted again by their own
            // comparators.
            Collections.sort(albumList, new SongGroupComparator());
            Collections.sort(artistList, new SongListComparator());
            // The static library fields are set only after all grouping is done.
            folderStore = new FolderList();
            folderStore.setFolders(folderList);
            allSongs = songs;
            albums = albumList;
            artists = artistList;

        } // loadLibrary

        static void group(Map<String, List<Song>> map, String key, Song song)
        {
            // Creates the list the first time a key is seen, then appends; songs keep their
            // arrival order within each key.
            if(!map.containsKey(key))
            {
                map.put(key, new ArrayList<Song>());

            } // if

            map.get(key).add(song);

        } // group

        @Override
        protected void onPostExecute(Void result)
        {
            // onPostExecute runs on the main thread, so the setup started here can touch views.
            new HomeSetupTask(this).run();

        } // onPostExecute
    } // InitTask
} // HomeActivity
