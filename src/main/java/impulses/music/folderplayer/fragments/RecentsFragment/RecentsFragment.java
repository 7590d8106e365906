/*
 * Builds the recents screen. It holds a reorderable, swipe-to-remove list of the activity's shared
 * recents, a themed header with back and add-to-queue icons, a play-all button and a banner ad.
 * onAttach takes the host as RecentsCallbacks, onViewCreated wires the views, listeners, adapter
 * and gesture handling, and onResume scrolls to the top and animates the play-all button in. Taps,
 * long presses, drags and swipes go to RecentsTouchListener, the ItemTouchHelper and
 * RecentsAdapter, which work on HomeActivity's static lists and report playback through callbacks.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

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
import impulses.music.folderplayer.recycler.ItemTouchCallback;
import impulses.music.folderplayer.utils.DimensionUtils;

public class RecentsFragment extends Fragment implements RecentsAdapter.ViewHolderSelectionListener, RecentsAdapter.ListChangeListener {

    /**
     * Set in onAttach from the host activity and used by the listeners in this package; it stays
     * null if the host does not implement RecentsCallbacks.
     */
    RecentsCallbacks callbacks;
    RecyclerView recyclerView;
    public RecentsAdapter adapter;

    LinearLayoutManager layoutManager;
    ItemTouchHelper itemTouchHelper;

    ImageView backButton, addToQueueButton;
    RelativeLayout actionContainer;
    LinearLayout noRecentsLayout;
    /**
     * Package-visible so FabAnimationRunnable and PlayAllListener can reach it.
     */
    FloatingActionButton playAllFab;

    ArtworkLoader imageLoader;

    ActivityHelper activityHelper;

    private FirebaseAnalytics analytics;
    public RelativeLayout adsContainer;
    View bottomMarginLayout;
    AdView adView;

    /**
     * onPlayIndex receives a play-queue index; onPlaybackChanged follows a newly inserted current
     * item, with true for a local song and false for a remote track; onAddToQueueRequested follows
     * a tap on the add-to-queue icon.
     */
    public interface RecentsCallbacks{
        void onPlayIndex(int index);
        void onPlaybackChanged(boolean local);
        void onAddToQueueRequested();
    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network getActiveNetworkInfo returns null and the result is false.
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

        // A failed cast still leaves imageLoader created, since it is assigned first; the stack
        // trace is printed and attachment carries on.
        try{
            imageLoader = new ArtworkLoader(context);
            callbacks = (RecentsCallbacks)context;
        }catch(ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recents, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns the list to its top on every resume; layoutManager is set in onViewCreated,
        // which runs before onResume.
        layoutManager.scrollToPositionWithOffset(0, 0);

        // Animate the FAB to visible
        Handler animationHandler = new Handler();
        Runnable PlayAllFabRunnable = new FabAnimationRunnable(this);
        // The Handler belongs to the main thread calling onResume, so after 500 ms the 300 ms
        // pop-in runs on the UI thread, ending about 800 ms after resume.
        animationHandler.postDelayed(PlayAllFabRunnable, 500L);
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onListChanged() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);

        // The ad is requested only with a connection; offline the banner stays empty, while the
        // container still gets the theme colour.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new RecentsAdListener(this));

        adsContainer.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Any exception from building or logging the analytics event is printed and swallowed, so
        // the rest of the screen still gets set up.
        try{
            // Firebase Analytics for the recents screen
            Bundle params = ContentBundleFactory.createContentBundle("5", "RECENTS", "RECENTS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);
        }catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView) view.findViewById(R.id.recents_back_btn);
        addToQueueButton = (ImageView) view.findViewById(R.id.add_recents_to_queue_icon);
        actionContainer = (RelativeLayout) view.findViewById(R.id.recents_action_container);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_recent_recycler);
        playAllFab = (FloatingActionButton) view.findViewById(R.id.play_all_fab_recent);
        noRecentsLayout = (LinearLayout) view.findViewById(R.id.no_recents_content);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);

        backButton.setOnClickListener(new BackButtonListener(this));
        addToQueueButton.setOnClickListener(new AddToQueueListener(this));

        // If the player is not hidden, let the bottom margin be the height of the mini player, otherwise only
        // use a smaller margin
        if(HomeActivity.playerHidden) bottomMarginLayout.getLayoutParams().height = 0;
        else bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());

        // The adapter receives the list returned by HomeActivity.recents.getTracks(), so its drags
        // and swipes reorder and shrink that list.
        adapter = new RecentsAdapter(HomeActivity.recents.getTracks(), this, getContext());

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        // Click positions are looked up again through HomeActivity.recents.getTracks(), the source
        // this adapter was built on.
        recyclerView.addOnItemTouchListener(new RecentsTouchListener(this, recyclerView));

        // With no recents the placeholder is shown and the play-all button hidden; INVISIBLE keeps
        // their layout space, unlike GONE.
        if(HomeActivity.recents == null || HomeActivity.recents.getTracks().size() <= 0) {
            noRecentsLayout.setVisibility(View.VISIBLE);
            playAllFab.setVisibility(View.INVISIBLE);
        }
        else {
            noRecentsLayout.setVisibility(View.INVISIBLE);
            playAllFab.setVisibility(View.VISIBLE);
        }

        // Tinted with the activity's theme colour, as the header and the ad container are.
        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        playAllFab.setOnClickListener(new PlayAllListener(this));

        // Handler for swipe and drag gestures
        ItemTouchCallback callback = new ItemTouchCallback(adapter);

        // Drag and swipe gestures reach the adapter, where every move or removal starts a
        // SaveRecentsTask.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
