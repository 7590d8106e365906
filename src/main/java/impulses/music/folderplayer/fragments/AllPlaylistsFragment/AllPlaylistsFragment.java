/*
 * Screen listing the saved playlists from HomeActivity.playlistStore, with a themed title bar, a
 * banner ad, a button to create a playlist and an empty-state view. The host must be a
 * HomeActivity that also implements PlaylistsListener. Taps, the create button and the long-press
 * menu all report to it, and the menu's Delete also calls homeActivity.refreshPlaylists. After the
 * host changes the store, it can call updateItem, removeItem or refreshList to redraw the list;
 * each does nothing until onViewCreated has built the adapter.
 */
package impulses.music.folderplayer.fragments.AllPlaylistsFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.ContentBundleFactory;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.utils.DimensionUtils;

public class AllPlaylistsFragment extends Fragment {


    HomeActivity homeActivity;
    View bottomMarginLayout;
    ImageView backButton;
    RelativeLayout actionContainer;
    LinearLayoutManager layoutManager;
    LinearLayout emptyContent;
    FloatingActionButton newPlaylistFab;

    ArtworkLoader imageLoader;

    PlaylistsListener listener;

    ActivityHelper activityHelper;
    private FirebaseAnalytics analytics;

    public RecyclerView playlistsRecycler;
    public PlaylistAdapter adapter;

    AdView adView;
    public RelativeLayout adsContainer ;

    /**
     * Callbacks to the host. onPlaylistSelected receives the row position, which is also the
     * playlist's index in playlistStore's list.
     */
    public interface PlaylistsListener {

        void onRenamePlaylist();

        void onNewPlaylist();

        void onPlaylistSelected(int index);

        void onPlayRequested();

    }


    /**
     * pos must be the playlist's index in the store's list, since the adapter binds rows by that
     * same index.
     */
    public void updateItem(int pos) {
        if (adapter != null) adapter.notifyItemChanged(pos);
    }


    /**
     * Call this after the playlist at pos is already gone from the store's list. It only signals
     * the removal to the adapter and does not update the empty view.
     */
    public void removeItem(int pos) {
        if (adapter != null) adapter.notifyItemRemoved(pos);
    }


    /**
     * Shows the list when playlists exist, else the empty view.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            // Uses INVISIBLE, so the hidden view keeps its layout space, unlike the GONE used on
            // the folder screen.
            if (HomeActivity.playlistStore.getPlaylists().size() > 0) {
                playlistsRecycler.setVisibility(View.VISIBLE);
                emptyContent.setVisibility(View.INVISIBLE);
            } else {
                playlistsRecycler.setVisibility(View.INVISIBLE);
                emptyContent.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts share one try. If the host is not a HomeActivity, the trace is printed and
        // neither homeActivity nor listener is set, while imageLoader is already assigned.
        try {
            imageLoader = new ArtworkLoader(context);
            imageLoader.source = "all_playlist";
            homeActivity = (HomeActivity) context;
            listener = (PlaylistsListener) context;

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_allplaylist, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // layoutManager exists by now because onViewCreated runs before onResume, so every return
        // scrolls back to the first playlist.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsContainer = (RelativeLayout)view. findViewById(R.id.layout_adsview);
        adView = (AdView)view. findViewById(R.id.banner_adView);

        // Ads are requested only with an active connection, but the listener is attached either
        // way.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }
        adView.setAdListener(new PlaylistAdListener(this));

        adsContainer.setBackgroundColor(HomeActivity.themeColor);


        activityHelper = new ActivityHelper(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Analytics failures are printed and swallowed so that the view setup below still runs.
        try {

            Bundle aBundle = ContentBundleFactory.createContentBundle("6", "ALL_PLAYLISTS", "ALL_PLAYLISTS_ACTIVITY");

            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, aBundle);

            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        actionContainer = (RelativeLayout) view.findViewById(R.id.all_playlist_action_container);
        backButton = (ImageView) view.findViewById(R.id.all_playlist_back_btn);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        playlistsRecycler = (RecyclerView) view.findViewById(R.id.all_playlists_recycler);
        emptyContent = (LinearLayout) view.findViewById(R.id.noPlaylistContent);
        newPlaylistFab = (FloatingActionButton) view.findViewById(R.id.new_playlist_fab);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        // Tints the create button with the theme color as a single-color list, which applies to
        // every button state.
        newPlaylistFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        backButton.setOnClickListener(new PlaylistBackClickListener(this));

        // Keeps 65 dp of bottom space while the player bar is shown, and none when
        // HomeActivity.playerHidden is set.
        if (HomeActivity.playerHidden) bottomMarginLayout.getLayoutParams().height = 0;
        else
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());

        newPlaylistFab.setOnClickListener(new PlaylistFabClickListener(this));

        // Visibility is chosen from the store's size before the adapter exists. Later changes rely
        // on refreshList or on the Delete menu action.
        if (HomeActivity.playlistStore.getPlaylists().size() == 0) {
            playlistsRecycler.setVisibility(View.INVISIBLE);
            emptyContent.setVisibility(View.VISIBLE);
        } else {
            playlistsRecycler.setVisibility(View.VISIBLE);
            emptyContent.setVisibility(View.INVISIBLE);
        }

        // The adapter binds from the list getPlaylists returns. PlaylistMenuClickListener removes
        // entries through getPlaylists and then notifies this adapter at the same position.
        adapter = new PlaylistAdapter(HomeActivity.playlistStore.getPlaylists(), getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        playlistsRecycler.setLayoutManager(layoutManager);
        playlistsRecycler.setItemAnimator(new DefaultItemAnimator());
        playlistsRecycler.setAdapter(adapter);
        // A tap opens a playlist, and a long press opens the playlist popup menu for that row.
        playlistsRecycler.addOnItemTouchListener(new PlaylistItemClickListener(this, playlistsRecycler));

    }
}
