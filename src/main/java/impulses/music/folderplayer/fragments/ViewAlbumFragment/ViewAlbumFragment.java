/*
 * Builds an album screen from static HomeActivity state. onAttach keeps the host under two types,
 * and onViewCreated reads HomeActivity.albumSongs for the title, song count, backdrop and list. It
 * also wires the back, shuffle, play-all and row-touch listeners, each given this fragment. The
 * banner is requested only while a network is up, and onResume posts a delayed runnable on every
 * resume. refreshAdapter lets outside code redraw the list after the shared songs change.
 */
package impulses.music.folderplayer.fragments.ViewAlbumFragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.fragments.LocalMusicFragments.TrackListAdapter;
import impulses.music.folderplayer.utils.DimensionUtils;

/**
 * Shows the songs of HomeActivity.albumSongs with a backdrop from the first song, play-all and
 * shuffle buttons and a banner. The host must be a HomeActivity implementing AlbumActionListener.
 */
public class ViewAlbumFragment extends Fragment {
    /**
     * Same object as albumActionListener; both are set in onAttach. The casts there throw
     * ClassCastException unless the host is a HomeActivity that also implements
     * AlbumActionListener.
     */
    HomeActivity homeActivity;
    AlbumActionListener albumActionListener;
    FloatingActionButton floatingButton;
    LinearLayoutManager layoutManager;
    /**
     * Null until onViewCreated runs, so a refreshAdapter call before then does nothing.
     */
    TrackListAdapter adapter;
    AdView adView;

    /**
     * Callbacks the host supplies; no method in this class calls them directly.
     */
    public interface AlbumActionListener {
        void playSelectedSong();
        void playAll();
        void shuffleAll();
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only when the system reports an active network that is connected or connecting; no
     * active network (null) gives false. It reads getActivity(), so it must run while attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
        albumActionListener = (AlbumActionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_album, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Handler made with no looper binds to the calling thread, here the main thread. The
        // runnable runs about 500 ms later, again on each resume and not only the first.
        new Handler().postDelayed(new ScaleInRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // With no network the banner is never requested, but the ad listener below is still set.
        if (isNetworkAvailable()) {
            adView.loadAd(new AdRequest.Builder().build());
        }
        adView.setAdListener(new AlbumAdListener(this));
        adsContainer.setBackgroundColor(HomeActivity.themeColor);

        View bottomMargin = view.findViewById(R.id.bottom_margin_layout);
        // Reserves room for the player bar: 0 when it is hidden, else 65 dp rounded to pixels. At
        // density 1.5 that is 97.5, rounded to 98 px; at density 2 it is 130 px.
        bottomMargin.getLayoutParams().height = HomeActivity.playerHidden ? 0
                : DimensionUtils.dpToPx(65, getContext());

        // Count label: 1 gives "1 Song" and 12 gives "12 Songs".
        int count = HomeActivity.albumSongs.getSongs().size();
        ((TextView) view.findViewById(R.id.album_title)).setText(HomeActivity.albumSongs.getName());
        ((TextView) view.findViewById(R.id.album_tracks_text)).setText(count + (count > 1 ? " Songs" : " Song"));
        // Guards get(0), which would throw IndexOutOfBoundsException on an empty album; such an
        // album simply gets no backdrop.
        if (count > 0) {
            new ArtworkLoader(getContext()).loadArtwork(HomeActivity.albumSongs.getSongs().get(0).getPath(),
                    (ImageView) view.findViewById(R.id.album_backdrop));
        }
        view.findViewById(R.id.view_album_back_btn).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.album_shuffle_icon).setOnClickListener(new ShuffleClickListener(this));

        floatingButton = (FloatingActionButton) view.findViewById(R.id.album_play_all_fab);
        floatingButton.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        floatingButton.setOnClickListener(new PlayAllClickListener(this));

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.view_album_recycler);
        // The adapter is built over the list getSongs() returns now, and refreshAdapter later
        // redraws from it.
        adapter = new TrackListAdapter(HomeActivity.albumSongs.getSongs(), getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
        // Row taps are handled by this listener, which gets both the fragment and the recycler.
        recycler.addOnItemTouchListener(new AlbumItemTouchListener(this, recycler));
    }
}
