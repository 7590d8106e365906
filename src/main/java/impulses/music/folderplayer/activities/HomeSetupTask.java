/*
 * Builds the home screen once the activity is ready, working mostly through HomeActivity's static
 * fields. It applies the theme color to the navigation, title bar, header, tab icons and status
 * bar, creates any missing stores, and restores or starts the playback settings. After calling
 * initUi it fills the mini player from the current queue entry and binds three horizontal lists
 * (recents, playlists, local folders) to fade-in adapters with touch listeners. Stores are created
 * before the adapters are given their lists, and at the end each list is shown or swapped for its
 * empty view according to its size.
 */
package impulses.music.folderplayer.activities;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.adapters.home.LocalAdapter;
import impulses.music.folderplayer.adapters.home.PlaylistsAdapter;
import impulses.music.folderplayer.adapters.home.RecentsAdapter;
import impulses.music.folderplayer.models.EditableTrackList;
import impulses.music.folderplayer.models.FolderList;
import impulses.music.folderplayer.models.PlaybackState;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.PlaylistList;
import impulses.music.folderplayer.models.ThemeSettings;
import impulses.music.folderplayer.models.TrackCollection;
import impulses.music.folderplayer.utils.DimensionUtils;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

// Runnable to handle initial setup and updates UI elements once the main activity is ready
class HomeSetupTask implements Runnable
{
    /**
     * Init task whose homeActivity field gives access to every view, adapter and context this
     * setup uses; the item listeners below receive this whole task.
     */
    final HomeActivity.InitTask homeRef;


    HomeSetupTask(HomeActivity.InitTask homeRef)
    {
        this.homeRef = homeRef;

    } // HomeSetupTask

    @Override
    public void run()
    {
        // Theme settings are created only when none exist, so an instance that was already loaded
        // is kept.
        if(HomeActivity.themeSettings == null)
        {
            HomeActivity.themeSettings = new ThemeSettings();

        } // if

        // The color is read once into themeColor and mirrored into ThemeSettings.lastColor; the
        // tab icons below call getColor again instead of using it.
        HomeActivity.themeColor = HomeActivity.themeSettings.getColor();
        ThemeSettings.lastColor = HomeActivity.themeColor;
        HomeActivity.themeOpacity = HomeActivity.themeSettings.getOpacity();
        // Bottom navigation view item color
        homeRef.homeActivity.bottomNavigation.setItemIconTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        // Theme color of title bar
        HomeActivity.titleBar.setBackgroundColor(HomeActivity.themeColor);
        homeRef.homeActivity.headerView.setBackgroundColor(HomeActivity.themeColor);

        // Header icon tinting
        homeRef.homeActivity.firstTabIcon.getDrawable().setColorFilter(HomeActivity.themeSettings.getColor(), PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP paints the color over each icon's non-transparent pixels, so the icon keeps its
        // shape but takes the theme color.
        homeRef.homeActivity.secondTabIcon.getDrawable().setColorFilter(HomeActivity.themeSettings.getColor(), PorterDuff.Mode.SRC_ATOP);
        homeRef.homeActivity.thirdTabIcon.getDrawable().setColorFilter(HomeActivity.themeSettings.getColor(), PorterDuff.Mode.SRC_ATOP);
        homeRef.homeActivity.fourthTabIcon.getDrawable().setColorFilter(HomeActivity.themeSettings.getColor(), PorterDuff.Mode.SRC_ATOP);

        // If Android 5.0 or newer, update status bar with theme color
        try
        {
            // setStatusBarColor exists from API 21; the translucent-status flag is cleared and
            // draws-system-bar-backgrounds added because the status bar color is only drawn with
            // that combination.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Assumes the context is an Activity; a failed cast or any window error lands in
                // the catch below and only skips the status bar tint.
                Window window = ( (Activity) homeRef.homeActivity.context).getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(DimensionUtils.darkenColor(HomeActivity.themeColor));

            } // if

        } // try

        catch (Exception err)
        {
            // A failure here is logged and setup goes on with the rest of the screen.
            err.printStackTrace();

        } // catch err

        // Initialize app content if missing
        if(HomeActivity.playlistStore == null)
        {
            // Each store is created only when null, so data already loaded is kept and the
            // adapters below always have a store to read from.
            HomeActivity.playlistStore = new PlaylistList();

        } // if

        if(HomeActivity.playQueue == null)
        {
            HomeActivity.playQueue = new EditableTrackList();

        } // if

        if(HomeActivity.recents == null)
        {
            HomeActivity.recents = new TrackCollection();

        } // if

        if(HomeActivity.folderStore == null)
        {
            HomeActivity.folderStore = new FolderList();

        } // if

        // If none exists, create a new PlaybackState object
        // Otherwise, use the existing PlaybackState object
        if(HomeActivity.playbackState == null)
        {
            // No saved state: a fresh object, playback enabled and the restored flag false; the
            // levels, position and mode fields keep whatever values they already held.
            HomeActivity.playbackState = new PlaybackState();
            HomeActivity.playbackEnabled = true;
            HomeActivity.playbackStateRestored = false;

        } // if

        else
        {
            // Saved state: the enabled flag, levels, position, repeat mode and shuffle mode are
            // copied into the statics, and restored is set to true.
            HomeActivity.playbackEnabled = HomeActivity.playbackState.isEnabled();
            HomeActivity.playbackStateRestored = true;
            HomeActivity.playbackLevels = HomeActivity.playbackState.getLevels();
            HomeActivity.playbackPosition = HomeActivity.playbackState.getPosition();
            HomeActivity.repeatMode = HomeActivity.playbackState.getRepeatMode();
            HomeActivity.shuffleMode = HomeActivity.playbackState.getShuffleMode();

        } // else

        // Initialize UI
        homeRef.homeActivity.initUi();

        // Load track artwork and corresponding metadata
        if(HomeActivity.playQueue != null && HomeActivity.playQueue.getTracks().size() != 0)
        {
            // queuePosition must lie in 0..size-1. The list is only known to be non-empty
            // here.
            PlaylistEntry currentTrack = HomeActivity.playQueue.getTracks().get(HomeActivity.queuePosition);

            // The entry holds a song
            if(currentTrack.isSelected())
            {
                // isSelected true marks a song entry: the artwork is loaded from the song's file
                // path and the title comes from the song.
                homeRef.homeActivity.artLoader.loadArtwork(currentTrack.getSong().getPath(), homeRef.homeActivity.miniPlayerArt);

                homeRef.homeActivity.miniPlayerTitle.setText(currentTrack.getSong().getTitle());

            } // if

            // The entry holds a track
            else
            {
                // Otherwise the entry's track supplies both the artwork URL and the title.
                homeRef.homeActivity.artLoader.loadArtwork(currentTrack.getTrack().getArtworkUrl(), homeRef.homeActivity.miniPlayerArt);

                homeRef.homeActivity.miniPlayerTitle.setText(currentTrack.getTrack().getTitle());

            } // else

        } // if

        // There are no tracks in the current list
        else
        {
            // INVISIBLE hides the mini player but keeps its space in the layout, unlike GONE.
            homeRef.homeActivity.miniPlayer.setVisibility(View.INVISIBLE);

        } // else

        // Take up to ten tracks for the recents list
        for(int i = 0; i < Math.min(10, HomeActivity.recents.getTracks().size()); i++)
        {
            // Math.min caps the copy at ten: with 25 recents indices 0..9 are added, with 3 only
            // 0..2, and with none the body never runs; entries are appended to topRecents, which
            // is not cleared here.
            HomeActivity.topRecents.add(HomeActivity.recents.getTracks().get(i));

        } // for i

        // Bind recents rv to RecentsAdapter and set up its layout
        // Recents Recycler View
        homeRef.homeActivity.recentsAdapter = new RecentsAdapter(HomeActivity.topRecents, homeRef.homeActivity.context);
        homeRef.homeActivity.recentsRecyclerView = homeRef.homeActivity.findViewById(R.id.recentsMusicList_home);
        // Nested scrolling is turned off so this list's scrolls are not dispatched to a
        // nested-scrolling parent.
        homeRef.homeActivity.recentsRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(homeRef.homeActivity.context,
                LinearLayoutManager.HORIZONTAL, false);
        homeRef.homeActivity.recentsRecyclerView.setLayoutManager(mLayoutManager);
        homeRef.homeActivity.recentsRecyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        AnimationAdapter mWrapperAdapter = new AlphaInAnimationAdapter(homeRef.homeActivity.recentsAdapter);
        // setFirstOnly(false) makes items fade in every time they are bound while scrolling, not
        // only the first time they appear.
        mWrapperAdapter.setFirstOnly(false);
        homeRef.homeActivity.recentsRecyclerView.setAdapter(mWrapperAdapter);
        RecyclerView rv = homeRef.homeActivity.recentsRecyclerView;
        rv.addOnItemTouchListener(new RecentsItemListener(this,rv));

        // Bind playlists rv to PlaylistsAdapter and set up its layout
        // Playlists Recycler View
        homeRef.homeActivity.playlistsAdapter = new PlaylistsAdapter(HomeActivity.playlistStore.getPlaylists(), homeRef.homeActivity.context);
        homeRef.homeActivity.playlistsRecyclerView = homeRef.homeActivity.findViewById(R.id.playlist_home);
        homeRef.homeActivity.playlistsRecyclerView.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager mPlaylistLayoutManager = new LinearLayoutManager(homeRef.homeActivity.context,
                LinearLayoutManager.HORIZONTAL, false);
        homeRef.homeActivity.playlistsRecyclerView.setLayoutManager(mPlaylistLayoutManager);
        homeRef.homeActivity.playlistsRecyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        AnimationAdapter mPlaylistWrapperAdapter = new AlphaInAnimationAdapter(homeRef.homeActivity.playlistsAdapter);
        mPlaylistWrapperAdapter.setFirstOnly(false);
        homeRef.homeActivity.playlistsRecyclerView.setAdapter(mPlaylistWrapperAdapter);
        RecyclerView playlistrv = homeRef.homeActivity.playlistsRecyclerView;
        playlistrv.addOnItemTouchListener(new PlaylistsItemListener(this,playlistrv));

        // Bind local folders rv to LocalAdapter and set up its layout
        // Folder Recycler View
        homeRef.homeActivity.localAdapter = new LocalAdapter(HomeActivity.folderStore.getFolders(), homeRef.homeActivity.context);
        homeRef.homeActivity.localRecyclerView = homeRef.homeActivity.findViewById(R.id.localMusicList_home);
        // Unlike the recents and playlists lists, nested scrolling is left at its default for the
        // folders list.
        RecyclerView.LayoutManager mLocalLayoutManager = new LinearLayoutManager(homeRef.homeActivity.context,
                LinearLayoutManager.HORIZONTAL, false);
        homeRef.homeActivity.localRecyclerView.setLayoutManager(mLocalLayoutManager);
        homeRef.homeActivity.localRecyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        AnimationAdapter mLocalWrapperAdapter = new AlphaInAnimationAdapter(homeRef.homeActivity.localAdapter);
        mLocalWrapperAdapter.setFirstOnly(false);
        homeRef.homeActivity.localRecyclerView.setAdapter(mLocalWrapperAdapter);

        RecyclerView rvLocal = homeRef.homeActivity.localRecyclerView;
        rvLocal.addOnItemTouchListener(new LocalItemListener(this,rvLocal));
        // The player container is stored on the activity here; SlideOutRunnable later animates it
        // sideways by its own width.
        homeRef.homeActivity.playerContainer = homeRef.homeActivity.findViewById(R.id.player_frag_container);

        // An empty folder store sets the list GONE and shows the empty view; otherwise the list
        // shows and the empty view turns INVISIBLE, keeping its space.
        if(HomeActivity.folderStore.getFolders().size() == 0)
        {
            homeRef.homeActivity.localRecyclerView.setVisibility(View.GONE);
            homeRef.homeActivity.localEmptyView.setVisibility(View.VISIBLE);

        } // if

        else
        {
            homeRef.homeActivity.localRecyclerView.setVisibility(View.VISIBLE);
            homeRef.homeActivity.localEmptyView.setVisibility(View.INVISIBLE);

        } // else

        ///////// Recents ///////////////////////////////////////////////////
        if(HomeActivity.recents.getTracks().size() == 0)
        {
            // Emptiness is judged on the full recents list, not on the ten-item topRecents copy
            // bound to the adapter.
            homeRef.homeActivity.recentsRecyclerView.setVisibility(View.GONE);
            homeRef.homeActivity.recentsEmptyView.setVisibility(View.VISIBLE);

        } // if

        else
        {
            homeRef.homeActivity.recentsRecyclerView.setVisibility(View.VISIBLE);
            homeRef.homeActivity.recentsEmptyView.setVisibility(View.INVISIBLE);

        } // else

        // Playlists follow the same rule: at size zero the list is GONE and the empty view
        // visible.
        if(HomeActivity.playlistStore.getPlaylists().size() == 0)
        {
            homeRef.homeActivity.playlistsRecyclerView.setVisibility(View.GONE);
            homeRef.homeActivity.playlistsEmptyView.setVisibility(View.VISIBLE);

        } // if

        else
        {
            homeRef.homeActivity.playlistsRecyclerView.setVisibility(View.VISIBLE);
            homeRef.homeActivity.playlistsEmptyView.setVisibility(View.INVISIBLE);

        } // else
    } // run
} // HomeSetupTask
