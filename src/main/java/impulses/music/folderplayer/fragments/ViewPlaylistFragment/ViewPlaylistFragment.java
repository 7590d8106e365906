/*
 * Shows the playlist in HomeActivity.currentPlaylist as a header (name, song count, backdrop art
 * from the first entry) above a reorderable, swipeable list, with a banner ad and buttons for
 * back, rename, add-to-queue and play-all. onViewCreated builds the views, hands the playlist's
 * own track list to PlaylistAdapter and attaches an ItemTouchHelper. The fragment then acts as the
 * adapter's DragStarter and DataChangeListener: handle touches come back through startDrag, and
 * each edit re-runs onDataChanged to redraw the header. Other user actions go to the
 * PlaylistCallbacks host set in onAttach.
 */
package impulses.music.folderplayer.fragments.ViewPlaylistFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.squareup.picasso.Picasso;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.models.PlaylistEntry;
import impulses.music.folderplayer.models.RemoteTrack;
import impulses.music.folderplayer.models.Song;
import impulses.music.folderplayer.recycler.ItemTouchCallback;
import impulses.music.folderplayer.utils.DimensionUtils;

public class ViewPlaylistFragment extends Fragment implements
        PlaylistAdapter.DragStarter, PlaylistAdapter.DataChangeListener {

    TextView titleView, trackCountView;
    ImageView backButton, renameButton, addToQueueButton, backdrop;
    FloatingActionButton playAllButton;
    ItemTouchHelper touchHelper;
    ArtworkLoader artworkLoader;
    /**
     * Host activity cast in onAttach.
     */
    PlaylistCallbacks listener;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    PlaylistAdapter adapter;
    View bottomMargin;
    ActivityHelper activityNavigator;

    AdView adView;
    public RelativeLayout adsLayout;


    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Reached from PlaylistTouchListener through the adapter; touchHelper is created at the
        // end of onViewCreated, so drags begin only once the view exists.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDataChanged() {
        titleView.setText(HomeActivity.currentPlaylist.getName());
        // Singular unless there is more than one track: 1 gives "1 Song", 3 gives "3 Songs" and 0
        // gives "0 Song".
        String s = "Song"; if (HomeActivity.currentPlaylist.getTracks().size() > 1) s += "s";
        trackCountView.setText(HomeActivity.currentPlaylist.getTracks().size() + " " + s);

        // The adapter calls this only while the list still has entries, so index 0 exists; its art
        // becomes the backdrop, a local song through ArtworkLoader and a remote track through
        // Picasso at 100x100.
        PlaylistEntry entry = HomeActivity.currentPlaylist.getTracks().get(0);
        if (entry.isSelected()) {
            Song song = entry.getSong();
            artworkLoader.loadArtwork(song.getPath(), backdrop);
        } else {
            RemoteTrack track = entry.getTrack();
            Picasso.with(getContext()).load(track.getArtworkUrl())
                    .resize(100,100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(backdrop);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        artworkLoader = new ArtworkLoader(context);
        // A host that is not a PlaylistCallbacks leaves listener null; the exception is only
        // printed.
        try { listener = (PlaylistCallbacks) context; }
        catch (ClassCastException e) { e.printStackTrace(); }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_playlist, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the top on each resume; layoutManager comes from onViewCreated, which
        // runs before onResume.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // ViewScaleRunnable is posted half a second later on the looper of the thread running
        // onResume.
        new Handler().postDelayed(new ViewScaleRunnable(this), 500L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);

        adView = (AdView) view.findViewById(R.id.banner_adView);
        // An ad is requested only when a network is connected or connecting; the listener is
        // attached either way.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new PlaylistAdListener(this));



        // The ad strip takes the app-wide theme color, as the play-all button does below.
        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        activityNavigator = new ActivityHelper(getActivity());

        bottomMargin = view.findViewById(R.id.bottom_margin_layout);

        titleView = (TextView)view.findViewById(R.id.playlist_title);
        trackCountView = (TextView)view.findViewById(R.id.playlist_tracks_text);
        backButton = (ImageView) view.findViewById(R.id.view_playlist_back_btn);
        renameButton = (ImageView) view.findViewById(R.id.rename_playlist_icon);
        addToQueueButton = (ImageView) view.findViewById(R.id.add_playlist_to_queue_icon);
        backdrop = (ImageView) view.findViewById(R.id.playlist_backdrop);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_playlist_recycler);

        // Height 0 when the player is hidden, otherwise 65 dp converted to pixels for this
        // screen's density.
        if (HomeActivity.playerHidden) {
            bottomMargin.getLayoutParams().height = 0;
        } else {
            bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        }

        titleView.setText(HomeActivity.currentPlaylist.getName());
        String s = "Song"; if (HomeActivity.currentPlaylist.getTracks().size() > 1) s += "s";
        trackCountView.setText(HomeActivity.currentPlaylist.getTracks().size() + " " + s);
        backButton.setOnClickListener(new BackPressClickListener(this));
        renameButton.setOnClickListener(new PlaylistRenameClickListener(this));
        addToQueueButton.setOnClickListener(new PlaylistAddToQueueClickListener(this));

        // Same backdrop rule as onDataChanged; an empty playlist (a saved empty queue) keeps the
        // layout's backdrop.
        if (HomeActivity.currentPlaylist.getTracks().size() > 0) {
            PlaylistEntry entry = HomeActivity.currentPlaylist.getTracks().get(0);
            if (entry.isSelected()) {
                Song song = entry.getSong();
                artworkLoader.loadArtwork(song.getPath(), backdrop);
            } else {
                RemoteTrack track = entry.getTrack();
                Picasso.with(getContext()).load(track.getArtworkUrl())
                        .resize(100,100)
                        .placeholder(R.drawable.ic_defaultmusic)
                        .error(R.drawable.ic_defaultmusic)
                        .into(backdrop);
            }
        }

        // The adapter edits whatever list getTracks returns, in place.
        adapter = new PlaylistAdapter(HomeActivity.currentPlaylist.getTracks(), this, getContext());
        // Vertical and not reversed, so position 0 sits at the top.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new PlaylistItemClickListener(this, recyclerView));

        playAllButton = (FloatingActionButton) view.findViewById(R.id.play_all_fab);
        // An empty playlist hides play-all; the button is still tinted and wired.
        if (HomeActivity.currentPlaylist.getTracks().size() == 0) playAllButton.setVisibility(View.GONE);
        playAllButton.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        playAllButton.setOnClickListener(new PlayAllClickListener(this));

        // ItemTouchCallback is given the adapter, whose onItemMoved and onItemSwiped apply the
        // gestures; the helper must be attached before startDrag can drag anything.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * True for an active network that is connected or connecting, false when there is none.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Actions the host activity must implement; the fragment's click listeners call them, while
     * the adapter's edits do not go through this interface.
     */
    public interface PlaylistCallbacks{
        void onAddPlaylistToQueue();
        void onItemClicked(int position);
        void onPlayAll();
        void onRename();
    }
}
