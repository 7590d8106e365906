/*
 * Shows the contents of the folder held in HomeActivity.selectedFolder: its name, a song count, a
 * backdrop taken from the first song's artwork, a track list, a play-all button and a banner ad.
 * onAttach keeps the host as a FolderActionListener, and onViewCreated looks up the views and
 * wires the small listener classes, which reach back through this class's package-private fields.
 * onResume scrolls the list to the top and schedules FabAnimationRunnable. This class only reads
 * shared HomeActivity state; tapping a row hands the queue changes to FolderItemTouchListener, and
 * the other taps go to the host.
 */
package impulses.music.folderplayer.fragments.FolderContentFragment;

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
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.artwork.ArtworkLoader;
import impulses.music.folderplayer.fragments.LocalMusicFragments.TrackListAdapter;
import impulses.music.folderplayer.models.Song;
import impulses.music.folderplayer.utils.DimensionUtils;

public class FolderContentFragment extends Fragment {
    ArtworkLoader artworkLoader;
    ImageView backdrop, backButton,addToQueueIcon;
    TextView titleText, tracksText;
    RecyclerView contentRecycler;
    TrackListAdapter contentAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Package-private so that FabAnimationRunnable and PlayAllListener can reach it.
     */
    FloatingActionButton playAllFab;
    View bottomMarginLayout;
    ActivityHelper activityHelper;
    /**
     * Set in onAttach; the listener classes call it when the user taps.
     */
    FolderActionListener listener;
    AdView adView;
    public RelativeLayout adsContainer;

    /**
     * Returns true only when the system reports an active network that is connected or connecting.
     * The fragment must be attached, because getActivity() supplies the ConnectivityManager.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Callbacks the host implements for this screen; the position given to onSongClicked is the
     * tapped row's index into selectedFolder's songs, not a queue index.
     */
    public interface FolderActionListener {
        void onSongClicked(int position);
        void onPlayAllClicked();
        void onAddToQueueClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Created here from the context so it is ready before onViewCreated loads the backdrop.
        artworkLoader = new ArtworkLoader(context);

        // If the host does not implement FolderActionListener, the cast fails, the stack trace is
        // printed and listener stays null; the view is still built.
        try {
            listener = (FolderActionListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder_content, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns the list to the top on every resume. This relies on layoutManager having been
        // set in onViewCreated, which the lifecycle runs before onResume.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // onResume runs on the main thread, so the Handler posts there, and the button animation
        // starts 500 ms after each resume.
        new Handler().postDelayed(new FabAnimationRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // get references to the banner layout and view
        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // An ad is requested only when a network is present; the ad listener is attached in either
        // case.
        if(isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new FolderAdListener(this));
        adsContainer.setBackgroundColor(HomeActivity.themeColor);
        activityHelper = new ActivityHelper(getActivity());
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        playAllFab = (FloatingActionButton) view.findViewById(R.id.folder_play_all_fab);
        titleText = (TextView) view.findViewById(R.id.folder_title);
        backButton = (ImageView) view.findViewById(R.id.folder_content_back_btn);
        addToQueueIcon= (ImageView) view.findViewById(R.id.add_folder_to_queue_icon);
        backdrop = (ImageView) view.findViewById(R.id.folder_backdrop);
        contentRecycler = (RecyclerView) view.findViewById(R.id.folder_content_recycler);
        tracksText = (TextView) view.findViewById(R.id.folder_tracks_text);

        titleText.setText(HomeActivity.selectedFolder.getName());

        // Empty music notifier layout height change
        if (HomeActivity.playerHidden) {
            // The spacer gets zero height when the player bar is hidden; otherwise it reserves 65
            // dp, converted to pixels for the screen density.
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        }

        String units = "Song";

        // The unit becomes plural only above one song: 1 gives "1 Song" and 3 gives "3 Songs".
        if(HomeActivity.selectedFolder.getSongs().size() > 1) {
            units = units + "s";
        }

        tracksText.setText(HomeActivity.selectedFolder.getSongs().size() + " " + units);

        backButton.setOnClickListener(new BackButtonListener(this));
        addToQueueIcon.setOnClickListener(new AddToQueueListener(this));
        // selectedFolder must hold at least one song, or get(0) throws IndexOutOfBoundsException.
        Song firstSong = HomeActivity.selectedFolder.getSongs().get(0);
        // The first song's file path chooses the artwork shown as the backdrop for the whole
        // folder.
        artworkLoader.loadArtwork(firstSong.getPath(), backdrop);

        // The adapter and FolderItemTouchListener both index the same selectedFolder song list, so
        // a row position is also a song index.
        contentAdapter = new TrackListAdapter(HomeActivity.selectedFolder.getSongs(), getContext());

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contentRecycler.setLayoutManager(layoutManager);
        contentRecycler.setItemAnimator(new DefaultItemAnimator());
        contentRecycler.setAdapter(contentAdapter);

        contentRecycler.addOnItemTouchListener(new FolderItemTouchListener(this, contentRecycler));

        // Tints the button with the theme color that was current when the view was created.
        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        playAllFab.setOnClickListener(new PlayAllListener(this));
    }
}
