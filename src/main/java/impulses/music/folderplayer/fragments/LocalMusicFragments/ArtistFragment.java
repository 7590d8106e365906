/*
 * Shows HomeActivity.artists as a vertical list, or a not-found text when there are no artists,
 * with a banner ad below it that is loaded only when a network is available. When the view is
 * created it also logs a select-content analytics event for the artist library through
 * ContentBundleFactory and attaches ArtistItemTouchListener to handle taps on rows. onAttach keeps
 * the host as an ArtistListener if the host implements it, and refreshAdapter redraws the rows
 * after the shared artist list changes.
 */
package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.ContentBundleFactory;
import impulses.music.folderplayer.activities.HomeActivity;

public class ArtistFragment extends Fragment {
    public RecyclerView recycler;
    public ArtistAdapter adapter;
    public ArtistListener listener;
    LinearLayoutManager layoutManager;
    TextView emptyText;
    ActivityHelper activityHelper;
    private FirebaseAnalytics analytics;
    AdView adView;
    public RelativeLayout adsContainer;

    /**
     * Returns true only if an active network exists and is connected or connecting; it reads the
     * ConnectivityManager from the attached activity.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Callback for artist changes; this class stores it but never calls it, and the field is
     * public for other code to use.
     */
    public interface ArtistListener {
        void onArtistsChanged();
    }

    /**
     * Does nothing until onViewCreated has created the adapter. Once it has, the rows are redrawn,
     * but the switch between the list and the empty text is not re-evaluated.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that is not an ArtistListener only prints the cast error; listener remains
            // null.
            listener = (ArtistListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume starts the list again at the first artist. layoutManager is set in
        // onViewCreated, which the lifecycle calls before onResume.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get references to the banner layout and view
        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // With no network, no ad is requested, although the listener is still set on the view.
        if(isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new ArtistAdListener(this));
        // The banner's background takes the theme color that is current when the view is built.
        adsContainer.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Errors from building or logging the analytics event are caught here, so the list setup
        // below still runs.
        try {
            Bundle params = ContentBundleFactory.createContentBundle("2.3", "ARTIST_LIBRARY",
                    "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycler = (RecyclerView) view.findViewById(R.id.artists_recycler);

        emptyText = (TextView) view.findViewById(R.id.txt_nofound_artist_fragment);
        // The adapter wraps the shared HomeActivity.artists list and, unlike the album adapter, is
        // given no context.
        adapter = new ArtistAdapter(HomeActivity.artists);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);


        // Decided once from the list size: an empty list shows the not-found text in place of the
        // list.
        if(HomeActivity.artists.size() == 0){
            recycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // ArtistItemTouchListener receives this fragment and the recycler to handle row taps.
        recycler.addOnItemTouchListener(new ArtistItemTouchListener(this, recycler));
    }
}
