/*
 * Shows the favourites from HomeActivity.favourites in a RecyclerView, with an empty view, a
 * play-all button, a back button and an add-to-queue icon. onAttach must run first, because it
 * stores the host as a FragmentHost; the click and long-press listeners send actions to that host.
 * onViewCreated builds the ad, analytics, layout manager, adapter and ItemTouchHelper. onResume
 * and startDrag need the layout manager and helper it creates, so they must not run before it. The
 * adapter calls back into this fragment to start drags, show the empty state and report changes.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

public class FavouritesFragment extends Fragment implements FavouritesAdapter.DragStarter, FavouritesAdapter.EmptyStateListener, FavouritesAdapter.DataChangeListener {

    /**
     * Is set in onAttach only if the host implements FragmentHost. QueueClickListener,
     * PlayAllClickListener and ItemLongClickListener call it.
     */
    FragmentHost callbacks;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    FloatingActionButton playAllFab;
    RelativeLayout actionContainer;
    ImageView backButton;
    ImageView addToQueueIcon;
    private FirebaseAnalytics firebaseAnalytics;
    AdView adView;
    FavouritesAdapter adapter;
    /**
     * Is created in onViewCreated; startDrag uses it when the adapter's handle is pressed.
     */
    ItemTouchHelper itemTouchHelper;
    LinearLayoutManager layoutManager;

    View bottomMarginLayout;

    ActivityHelper helper;

    public RelativeLayout adsContainer;

    ArtworkLoader artworkLoader;


    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void showEmptyState() {
        // Unlike refreshContent, this leaves the RecyclerView visible and uses GONE rather than
        // INVISIBLE for the play-all button.
        emptyView.setVisibility(View.VISIBLE);
        playAllFab.setVisibility(View.GONE);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns false when the system reports no active network. It also treats a network that
        // is still connecting as available.
        return ni != null && ni.isConnectedOrConnecting();
    }

    public interface FragmentHost {
        void onItemLongPress(int i);
        void onPlayAll();
        void onAddToQueue();
    }

    /**
     * Reads the favourites count again and switches between the list and the empty view. The
     * play-all button follows the list's visibility.
     */
    public void refreshContent() {
        if (HomeActivity.favourites.getTracks().size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            playAllFab.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            playAllFab.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }

        // The adapter exists only after onViewCreated has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement FragmentHost, the cast throws before artworkLoader is
        // assigned.
        try {
            this.callbacks = (FragmentHost) context;
            artworkLoader = new ArtworkLoader(context);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourites, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scrolls to the top each time the fragment resumes.
        layoutManager.scrollToPositionWithOffset(0, 0);

        Handler handler = new Handler();
        // The Handler posts to the looper of the thread that calls onResume. FabBounceRunnable
        // then animates the button to full size after 500 ms.
        handler.postDelayed(new FabBounceRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // Requests an ad only when a network is available, but the log listener is attached in
        // both cases.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new AdLogListener(this));
        adsContainer.setBackgroundColor(HomeActivity.themeColor);

        backButton = (ImageView) view.findViewById(R.id.fav_back_btn);
        actionContainer = (RelativeLayout) view.findViewById(R.id.fav_action_container);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        addToQueueIcon = (ImageView) view.findViewById(R.id.add_fav_to_queue_icon);
        recyclerView = (RecyclerView) view.findViewById(R.id.favouriteRecycler);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        backButton.setOnClickListener(new BackClickListener(this));

        helper = new ActivityHelper(getActivity());

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        try {
            // The content bundle carries the string "4" with two "FAVORITES" labels. An exception
            // here is caught and printed, so it does not stop the view setup.
            Bundle params = ContentBundleFactory.createContentBundle(Integer.toString(4), "FAVORITES", "FAVORITES_ACTIVITY");
            this.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
           } catch (Exception e) {
            e.printStackTrace();
        }

      addToQueueIcon.setOnClickListener(new QueueClickListener(this));

        // When the player is showing, 65dp of space is kept below the content; when it is hidden,
        // that space is zero.
        if (HomeActivity.playerHidden) {
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        }

        emptyView = (LinearLayout) view.findViewById(R.id.noFavouriteContent);
        playAllFab = (FloatingActionButton) view.findViewById(R.id.fav_play_all_fab);

        if (HomeActivity.favourites.getTracks().size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            playAllFab.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            playAllFab.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }

        // The adapter uses the fragment's context and gets this fragment as its drag, empty-state
        // and change listener.
        adapter = new FavouritesAdapter(HomeActivity.favourites.getTracks(), this, getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Long presses on rows go to the host through ItemLongClickListener.
        recyclerView.addOnItemTouchListener(new ItemLongClickListener(this, recyclerView));

        if (HomeActivity.favourites.getTracks().size() == 0) {
            playAllFab.setVisibility(View.INVISIBLE);
        } else {
            playAllFab.setVisibility(View.VISIBLE);
        }
        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        playAllFab.setOnClickListener(new PlayAllClickListener(this));

        // Drag and swipe handling goes through ItemTouchCallback
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        // ItemTouchCallback wraps the adapter, so completed drags and swipes arrive at onItemMoved
        // and onItemSwiped.
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDataChanged() {

    }

    public interface ItemPositionListener {
        void onItemPositionChanged(int i);
    }

    public interface PlaylistChangeListener {
        void onChanged();
    }
}
