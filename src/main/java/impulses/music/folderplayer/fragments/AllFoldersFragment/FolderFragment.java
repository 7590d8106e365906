/*
 * Screen listing every folder from HomeActivity.folderStore, with a themed title bar, a banner ad,
 * and an empty-state text when there are no folders. onAttach stores the host as the
 * FolderSelectListener. onViewCreated builds the views, the ad, the analytics event and the
 * RecyclerView with its FolderAdapter, and onResume scrolls back to the top. A tapped row reaches
 * the host through FolderItemClickListener as its index in the folders list.
 */
package impulses.music.folderplayer.fragments.AllFoldersFragment;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.ContentBundleFactory;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.utils.DimensionUtils;

public class FolderFragment extends Fragment {


    RecyclerView recyclerView;

    RelativeLayout actionContainer;

    ImageView backButton;

    TextView titleView;
    TextView emptyText;

    LinearLayoutManager layoutManager;
    FolderAdapter adapter;

    View bottomMarginLayout;

    ArtworkLoader imageLoader;

    ActivityHelper activityHelper;
    private FirebaseAnalytics analytics;

    /**
     * Set from the host in onAttach; FolderItemClickListener reads it on every row tap.
     */
    FolderSelectListener listener;

    AdView adView;
    public RelativeLayout adsContainer ;


    /**
     * Implemented by the hosting activity; index is the adapter position of the tapped row.
     */
    public interface FolderSelectListener {

        void onFolderSelected(int index);
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * active network gives false, so no ad request is made.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement FolderSelectListener, the cast fails, the trace is
        // printed and listener stays null. imageLoader is assigned before the cast, so it exists
        // either way.
        try {
            imageLoader = new ArtworkLoader(context);
            imageLoader.source = "folder";
            listener = (FolderSelectListener) context;

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // layoutManager is made in onViewCreated, which the fragment lifecycle runs before
        // onResume, so each return to this screen starts at the first folder.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsContainer = (RelativeLayout)view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);

        // The ad is requested only when a network is up, but the listener below is attached in
        // both cases.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }

        adView.setAdListener(new FolderAdListener(this));

        adsContainer.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());
        backButton = (ImageView) view.findViewById(R.id.all_folder_back_btn);
        emptyText = (TextView) view.findViewById(R.id.txt_nofound_folder_fragment);
        actionContainer = (RelativeLayout) view.findViewById(R.id.all_folder_action_container);
        titleView = (TextView) view.findViewById(R.id.all_folder_fragment_title);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.all_folders_recycler);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Analytics errors are printed and swallowed so that the rest of the view setup below
        // still runs.
        try {

            Bundle aBundle = ContentBundleFactory.createContentBundle("3", "FOLDERS", "FOLDERS_ACTIVITY");

            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, aBundle);

            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        backButton.setOnClickListener(new FolderBackClickListener(this));

        // Reserves 65 dp at the bottom while the player bar is shown, and none when
        // HomeActivity.playerHidden is set.
        if (HomeActivity.playerHidden) bottomMarginLayout.getLayoutParams().height = 0;
        else
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        // The adapter reads the list returned by folderStore.getFolders, both by index and for its
        // size, at each bind.
        adapter = new FolderAdapter(HomeActivity.folderStore.getFolders(), getContext());

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Which view shows is decided once, here, from the current size: an empty list hides the
        // recycler as GONE, taking no space, and shows emptyText.
        if (HomeActivity.folderStore.getFolders().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // Row taps are caught at the RecyclerView level rather than by each row view.
        recyclerView.addOnItemTouchListener(new FolderItemClickListener(this, recyclerView));
    }
}
