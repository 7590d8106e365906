/*
 * Drives playback through a static MediaPlayer that outlives each fragment view, together with
 * static "now playing" fields read by other classes in this package. onAttach must run first: it
 * takes the host as PlayerCallback, which the listeners wired in onCreateView rely on. playSong
 * resets the player and fills the views from the queue entry. It then rebuilds the cover list,
 * swaps in the seek listener and progress Timer that suit local or streamed audio, and prepares
 * asynchronously; the prepared listener starts playback. On completion the callback's onComplete
 * lets the host choose what plays next.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.colors.ColorRepository;
import impulses.music.folderplayer.fragments.EqualizerFragment.EqualizerFragment;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;
import impulses.music.folderplayer.snappyrecyclerview.AlbumArtAdapter;
import impulses.music.folderplayer.snappyrecyclerview.SnappyRecyclerView;

import java.util.Timer;

/**
 * The full player. The MediaPlayer is static and shared; the host must implement PlayerCallback.
 */
public class PlayerFragment extends Fragment {

  /** Implemented by the host: everything that walks or changes the queue. */
  public interface PlayerCallback {
    void onControlClicked();

    void onPlaybackClicked();

    void playNext();

    void playPrevious();

    void onComplete();

    void onPlayerPrepared();

    void onFullScreenChanged();

    void openSettings();

    void addToPlaylist(PlaylistEntry entry);

    void shuffleQueue();

    void restoreOrder();
  }

  /** Implemented by the media notification's service. */
  public interface PlaybackClickListener {
    void updatePlayPauseAction();
  }

  /**
   * Created once, in the first onCreateView, and reused by every later view.
   */
  public static MediaPlayer mediaPlayer;
  /**
   * playingLocal tells whether currentSong or currentTrack describes what is loaded. Both can be
   * non-null at once.
   */
  public static boolean playingLocal, isPlaybackReady, isCompleted, showReplay;
  public static Song currentSong;
  public static RemoteTrack currentTrack;
  /**
   * Set to the host in onAttach.
   */
  public static Activity hostActivity;
  public static ColorUpdateTask colorUpdater;

  public PlayerCallback callback;
  public PlaybackClickListener playbackClickListener;
  public HomeActivity homeActivity;
  public SnappyRecyclerView snappyRecyclerView;
  public AlbumArtAdapter coverAdapter;
  public ImageView albumArt, playPauseButton, miniPlayPauseButton, favoriteButton, repeatButton, shuffleButton;
  public TextView titleText, artistText, currentTimeText, totalTimeText;
  public View playerLayout, overlayView, headerView, titleView, controlsView, footerView, playerControls;
  public View overflowButton, bufferingProgress, previousButton, nextButton;
  public SeekBar seekBar;
  public Timer timer;
  /**
   * playRequested is set by a play tap; isFavorite is recomputed on each playSong.
   */
  public boolean skipToggle, isFavorite, isSeeking, playRequested;
  long seekStartTime, seekEndTime;
  Pair<String, String> currentTime;
  /**
   * Starts as the first background colour from ColorRepository.
   */
  String backgroundColor = ColorRepository.getBackgroundColors().get(0);
  Handler handler = new Handler();
  /**
   * Posted once per view creation and removed in onDestroyView.
   */
  Runnable updateRunnable = new ScheduleTaskRunnable(this);
  ArtworkLoader artLoader;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both casts throw unless the host is a HomeActivity that implements PlayerCallback.
    homeActivity = (HomeActivity) context;
    callback = (PlayerCallback) context;
    hostActivity = homeActivity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_player, container, false);
    playerLayout = view;
    headerView = view.findViewById(R.id.player_header);
    titleView = view.findViewById(R.id.player_title_layout);
    controlsView = view.findViewById(R.id.player_controls_layout);
    footerView = view.findViewById(R.id.player_footer);
    playerControls = view.findViewById(R.id.player_buttons);
    overlayView = view.findViewById(R.id.player_overlay);
    bufferingProgress = view.findViewById(R.id.player_buffering);
    overflowButton = view.findViewById(R.id.player_overflow);
    previousButton = view.findViewById(R.id.player_previous);
    nextButton = view.findViewById(R.id.player_next);
    albumArt = (ImageView) view.findViewById(R.id.player_art);
    playPauseButton = (ImageView) view.findViewById(R.id.player_play_pause);
    favoriteButton = (ImageView) view.findViewById(R.id.player_favorite);
    repeatButton = (ImageView) view.findViewById(R.id.player_repeat);
    shuffleButton = (ImageView) view.findViewById(R.id.player_shuffle);
    titleText = (TextView) view.findViewById(R.id.player_title);
    artistText = (TextView) view.findViewById(R.id.player_artist);
    currentTimeText = (TextView) view.findViewById(R.id.player_current_time);
    totalTimeText = (TextView) view.findViewById(R.id.player_total_time);
    seekBar = (SeekBar) view.findViewById(R.id.player_seek_bar);
    snappyRecyclerView = (SnappyRecyclerView) view.findViewById(R.id.player_cover_pager);
    // Found in the activity's layout rather than this fragment's view, so the host must contain
    // the mini controls.
    miniPlayPauseButton = (ImageView) getActivity().findViewById(R.id.mini_play_pause_button);
    artLoader = new ArtworkLoader(getContext());
    // A new task per view replaces the static one, tying it to the current fragment.
    colorUpdater = new ColorUpdateTask();

    snappyRecyclerView.setActivity(homeActivity);
    snappyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    snappyRecyclerView.addOnItemTouchListener(new FullScreenItemListener(this, snappyRecyclerView));
    view.findViewById(R.id.player_close).setOnClickListener(new ControlClickListener(this));
    view.findViewById(R.id.player_queue).setOnClickListener(
        new OpenQueueClickListener(this));
    overflowButton.setOnClickListener(new OverflowMenuClickListener(this));
    overlayView.setOnClickListener(new ResumeClickListener(this));
    previousButton.setOnClickListener(new PreviousClickListener(this));
    nextButton.setOnClickListener(new NextClickListener(this));
    playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
    miniPlayPauseButton.setOnClickListener(new MiniPlayPauseClickListener(this));
    getActivity().findViewById(R.id.mini_next_button).setOnClickListener(new MiniSkipClickListener(this));
    favoriteButton.setOnClickListener(new FavoriteClickListener(this));
    repeatButton.setOnClickListener(new RepeatClickListener(this));
    shuffleButton.setOnClickListener(new ShuffleClickListener(this));
    // repeatOne takes priority over repeatAll; when neither is set, the default icon is shown.
    repeatButton.setImageResource(HomeActivity.repeatOne ? R.drawable.ic_repeat1_player
        : HomeActivity.repeatAll ? R.drawable.ic_repeat_player : R.drawable.ic_defultrepeat_player);
    shuffleButton.setImageResource(HomeActivity.isShuffle ? R.drawable.ic_shuffle_player : R.drawable.ic_defultshuffle_player);

    // The player and its equalizer are created together only once; later views rebind listeners to
    // the existing player.
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      EqualizerFragment.apply(mediaPlayer.getAudioSessionId());
    }
    // All player listeners are set again on every view creation, so they point at this fragment
    // instance and not at an earlier one.
    final CompletionListener completionListener = new CompletionListener(this);
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // Shows the replay icons, then lets the host follow the repeat mode.
        completionListener.onCompletion(mp);
        // Cleared before onComplete, so the host sees a stopped player when it chooses the next
        // entry.
        HomeActivity.isPlaying = false;
        callback.onComplete();
      }
    });
    mediaPlayer.setOnPreparedListener(new PreparedListener(this));
    mediaPlayer.setOnErrorListener(new ErrorListener(this));
    mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
    mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
    handler.post(updateRunnable);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the periodic updates and the progress timer so nothing keeps writing to the destroyed
    // views.
    handler.removeCallbacks(updateRunnable);
    if (timer != null) {
      timer.cancel();
    }
  }

  /** Loads entry position of the queue and prepares it; onPrepared starts it. */
  public void playSong(int position) {
    // position must be a valid index into playQueue; otherwise get throws.
    PlaylistEntry entry = HomeActivity.playQueue.getTracks().get(position);
    playingLocal = entry.isSelected();
    isPlaybackReady = false;
    showReplay = false;
    // reset returns the player to its idle state, which setDataSource requires.
    mediaPlayer.reset();
    HomeActivity.isPlaying = false;
    String path;
    int duration;
    if (playingLocal) {
      currentSong = entry.getSong();
      path = currentSong.getPath();
      duration = (int) currentSong.getDuration();
      titleText.setText(currentSong.getTitle());
      artistText.setText(currentSong.getArtist());
    } else {
      currentTrack = entry.getTrack();
      path = currentTrack.getStreamUrl();
      duration = currentTrack.getDuration();
      titleText.setText(currentTrack.getTitle());
      // Streamed tracks show no artist line.
      artistText.setText("");
    }
    // A local song's artwork is read from its file path; a remote track's comes from its artwork
    // URL.
    artLoader.loadArtwork(playingLocal ? path : currentTrack.getArtworkUrl(), albumArt);
    // The seek bar counts in milliseconds, like duration.
    seekBar.setMax(duration);
    seekBar.setProgress(0);
    // For example, 215000 ms gives ("3", "35") and the label "3:35".
    currentTime = formatTime(duration);
    totalTimeText.setText(currentTime.first + ":" + currentTime.second);
    isFavorite = indexOfFavorite() >= 0;
    favoriteButton.setImageResource(isFavorite ? R.drawable.ic_fillfavorite_player : R.drawable.ic_borderfavorite_player);

    // A new adapter over the whole queue is built on each play and scrolled to the entry being
    // played.
    coverAdapter = new AlbumArtAdapter(getContext(), snappyRecyclerView, HomeActivity.playQueue.getTracks());
    snappyRecyclerView.setAdapter(coverAdapter);
    snappyRecyclerView.scrollToPosition(position);
    snappyRecyclerView.setCurrentPosition(position);

    seekBar.setOnSeekBarChangeListener(playingLocal ? new SeekListener(this) : new SeekListenerWithTimestamps(this));
    // The old timer is cancelled so that only one progress task is ticking.
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    // The progress task runs immediately and then every 1000 ms.
    timer.scheduleAtFixedRate(playingLocal ? new LocalPlaybackProgressTask(this) : new PlaybackProgressTask(this), 0, 1000);
    try {
      mediaPlayer.setDataSource(path);
      // prepareAsync returns at once. If setting the source fails, the error is only printed, and
      // the player stays idle with isPlaybackReady false.
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void togglePlayPause() {
    // Nothing loaded yet (a restored queue): the play tap loads the current entry.
    if (currentSong == null && currentTrack == null) {
      playSong(HomeActivity.queuePosition);
      return;
    }
    int icon;
    // The icon follows the action taken: pausing shows play, and starting shows pause.
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      HomeActivity.isPaused = true;
      icon = R.drawable.ic_play_splayer;
    } else {
      mediaPlayer.start();
      HomeActivity.isPaused = false;
      icon = R.drawable.ic_pause_splayer;
    }
    // Read back from the player after the call instead of being assumed.
    HomeActivity.isPlaying = mediaPlayer.isPlaying();
    playPauseButton.setImageResource(icon);
    miniPlayPauseButton.setImageResource(icon);
    // The notification action is refreshed only while a listener is registered.
    if (playbackClickListener != null) {
      playbackClickListener.updatePlayPauseAction();
    }
  }

  /** 2 skips to the next entry, 3 goes to the previous one, anything else toggles play/pause. */
  public void performAction(int action) {
    if (action == 2) {
      // Calls a new SkipClickListener directly with nextButton, instead of performClick, which
      // would run the button's NextClickListener.
      new SkipClickListener(this).onClick(nextButton);
    } else if (action == 3) {
      // performClick runs whatever listener the previous button has, here a PreviousClickListener.
      previousButton.performClick();
    } else {
      togglePlayPause();
    }
  }

  /**
   * Returns minutes and zero-padded seconds. For example, 65432 ms gives 65 s and ("1", "05").
   * Minutes are not wrapped at 60: 3725000 ms gives ("62", "05").
   */
  Pair<String, String> formatTime(int millis) {
    int seconds = millis / 1000;
    return new Pair<>(String.valueOf(seconds / 60), String.format("%02d", seconds % 60));
  }

  void addToFavorites() {
    // Adds the queue entry at queuePosition as the one being played.
    HomeActivity.favourites.addTrack(HomeActivity.playQueue.getTracks().get(HomeActivity.queuePosition));
  }

  void removeFromFavorites() {
    // Call only while indexOfFavorite() is not -1, because remove(-1) throws.
    HomeActivity.favourites.getTracks().remove(indexOfFavorite());
  }

  /** Index of the current song or track among the favourites, -1 when it is not one. */
  int indexOfFavorite() {
    for (int i = 0; i < HomeActivity.favourites.getTracks().size(); i++) {
      PlaylistEntry favorite = HomeActivity.favourites.getTracks().get(i);
      // Local entries match by file path and remote ones by stream URL. An entry of the other kind
      // never matches.
      if (playingLocal ? favorite.isSelected() && favorite.getSong().getPath().equals(currentSong.getPath())
          : !favorite.isSelected() && favorite.getTrack().getStreamUrl().equals(currentTrack.getStreamUrl())) {
        return i;
      }
    }
    return -1;
  }

  /** Pairs the player's background with the theme colour. */
  public class ColorUpdateTask extends AsyncTask<Void, Void, Void> {
    final PlayerFragment fragment = PlayerFragment.this;

    @Override
    protected Void doInBackground(Void... params) {
      // No background work is done; execute() ends with onPostExecute calling update on the main
      // thread.
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      update();
    }

    /**
     * Runs BackgroundColorRunnable at once on the calling thread, not by posting it.
     */
    public void update() {
      new BackgroundColorRunnable(this).run();
    }
  }
}
