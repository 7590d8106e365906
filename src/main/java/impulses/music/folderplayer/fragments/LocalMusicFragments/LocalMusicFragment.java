/*
 * Lists every song in HomeActivity.allSongs with a themed play-all button, an empty-state text and
 * a banner ad that is requested only when a network is present. onAttach stores the host three
 * times: as the context, as a LocalMusicListener and as a HomeActivity. onViewCreated builds the
 * views and passes taps to LocalMusicItemTouchListener and PlayAllClickListener, while onResume
 * scrolls to the top and posts LocalFabAnimationRunnable. indexOfSong, the methods that show and
 * hide the play-all button and refreshAdapter are public so that other code can keep this screen
 * in step with the shared song list.
 */
package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.Song;

/**
 * List of HomeActivity.allSongs with a play-all button and a banner. The host must be a
 * HomeActivity.
 */
public class LocalMusicFragment extends Fragment {
    RecyclerView songRecycler;
    HomeActivity activity;
    TrackListAdapter adapter;
    FloatingActionButton playAllFab;
    TextView emptyText;
    LinearLayoutManager layoutManager;
    Context context;
    LocalMusicListener listener;
    ActivityHelper activityHelper;
    AdView adView;
    public RelativeLayout adsContainer;

    /**
     * Matches by path, so songs of one title keep their own index. Returns -1 when no
     * path matches.
     */
    public int indexOfSong(Song song) {
        // Scans in list order and returns at the first match, so duplicate paths resolve to the
        // lowest index; an empty library returns -1 at once.
        for (int i = 0; i < HomeActivity.allSongs.size(); i++) {
            if (HomeActivity.allSongs.get(i).getPath().equals(song.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public interface LocalMusicListener {
        void onSongSelected(int songIndex);
    }

    /**
     * INVISIBLE keeps the button's space in the layout. The null check covers calls made before
     * onViewCreated has found the button.
     */
    public void hidePlayAllButton() {
        if (playAllFab != null) {
            playAllFab.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only when the attached activity's ConnectivityManager reports an active network
     * that is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Counterpart of hidePlayAllButton, with the same guard for calls made before the view exists.
     */
    public void showPlayAllButton() {
        if (playAllFab != null) {
            playAllFab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before onViewCreated creates the adapter; after that it redraws the rows
     * without re-checking the empty-state visibility.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only the listener cast is caught. The HomeActivity cast below throws ClassCastException
        // for any other host.
        try {
            listener = (LocalMusicListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        this.context = context;
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns to the first song on every resume; layoutManager is set in onViewCreated, which
        // runs before onResume.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // Posted on the main thread's Handler to run 500 ms after each resume.
        new Handler().postDelayed(new LocalFabAnimationRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // The ad is requested only when a network is present; the ad listener is attached either
        // way.
        if(isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new LocalMusicAdListener(this));
        adsContainer.setBackgroundColor(HomeActivity.themeColor);
        activityHelper = new ActivityHelper(getActivity());
        playAllFab = (FloatingActionButton) view.findViewById(R.id.play_all_fab_local);
        emptyText = (TextView) view.findViewById(R.id.txt_nofound_song_fragment);
        songRecycler = (RecyclerView) view.findViewById(R.id.localMusicList);

        // With no songs, the play-all button is made invisible but still gets its tint and click
        // listener below.
        if (HomeActivity.allSongs.size() == 0) {
            playAllFab.setVisibility(View.INVISIBLE);
        }

        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        playAllFab.setOnClickListener(new PlayAllClickListener(this));

        // The adapter shows the shared HomeActivity.allSongs list, the same list that indexOfSong
        // searches.
        adapter = new TrackListAdapter(HomeActivity.allSongs, getContext());

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        songRecycler.setLayoutManager(layoutManager);
        songRecycler.setItemAnimator(new DefaultItemAnimator());
        songRecycler.setAdapter(adapter);
        // Decided once from the list size: an empty library hides the list and shows the not-found
        // text.
        if(HomeActivity.allSongs.size() == 0){
            songRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            songRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // LocalMusicItemTouchListener receives this fragment and the recycler to handle taps on
        // rows.
        songRecycler.addOnItemTouchListener(new LocalMusicItemTouchListener(this, songRecycler));

        final Button button = new Button(getContext());
        button.setBackgroundColor(HomeActivity.themeColor);
        button.setTextColor(Color.WHITE);
    }
}
