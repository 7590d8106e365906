/*
 * Song picker for a new playlist: a searchable, checkable list of the library with a
 * selected-count label and a save button. The fragment holds the shared state (filtered songs,
 * adapter, selectedCount, views), and the small listener classes in this package read and change
 * it directly. onAttach builds the song copy and adapter before any view exists, onViewCreated
 * wires views and listeners and resets the selection, and onResume scrolls to the top and pops in
 * the save button. Picks live in the static HomeActivity.selectedSongs, and save or cancel goes to
 * the host through PlaylistActionListener.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.Song;
import impulses.music.folderplayer.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class NewPlaylistFragment extends Fragment {


    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    SongAdapter adapter;
    /**
     * Filtered songs the adapter shows; search and clear-search refill this same instance, so the
     * adapter always sees its changes.
     */
    List<Song> songs;
    TextView selectedCountText, clearSelectedSongsText;
    EditText searchEditText;
    RelativeLayout actionContainer;
    View bottomMarginLayout;
    FloatingActionButton saveFab;
    ImageView backButton,clearSearchButton;
    ActivityHelper activityHelper;
    /**
     * Shown in the count label; moved by one per item tap and reset to 0 by cancel and by
     * onViewCreated.
     */
    int selectedCount = 0;
    /**
     * Host activity cast in onAttach; stays null when the host does not implement
     * PlaylistActionListener.
     */
    public PlaylistActionListener listener;


    /**admob ads*/
    AdView adView ;
    public RelativeLayout adsContainer;
    private FirebaseAnalytics analytics;


    /**
     * Hides the soft keyboard using the focused view's window token and does nothing when no view
     * has focus.
     */
    public void hideKeyboard()
    {
        View view=getActivity().getCurrentFocus();
        if(view!=null)
        {
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }


    /**
     * True only when an active network exists and is connected or connecting; used to skip ad
     * requests when offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }



    public NewPlaylistFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of another type only gets a printed stack trace, and listener is left null.
        try {
            listener = (PlaylistActionListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Copies allSongs into a new list so searching can clear and refill it without touching
        // the library list.
        songs = new ArrayList<>();
        for(int i=0;i<HomeActivity.allSongs.size();i++)
            songs.add(HomeActivity.allSongs.get(i));
        adapter = new SongAdapter(songs, getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_to_playlist, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having set layoutManager, which the fragment lifecycle runs
        // before onResume.
        layoutManager.scrollToPositionWithOffset(0,0);
        // The Handler posts to this thread's looper, so the button animates 500 ms after resuming.
        new Handler().postDelayed(new FabAnimator(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsContainer =  view.findViewById(R.id.layout_adsview);
        adView = view.findViewById(R.id.banner_adView);
        // An ad is requested only when online, but the ad listener is attached either way.
        if(isNetworkConnected()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new AdStatusListener(this));
        adsContainer.setBackgroundColor(HomeActivity.themeColor);
        activityHelper = new ActivityHelper(getActivity());
        clearSelectedSongsText = (TextView) view.findViewById(R.id.clear_selected_songs_text);
        recyclerView = (RecyclerView) view.findViewById(R.id.add_to_playlist_recycler);
        selectedCountText = (TextView) view.findViewById(R.id.number_selected_songs);
        searchEditText = (EditText) view.findViewById(R.id.add_to_playlist_search);
        clearSearchButton = (ImageView) view.findViewById(R.id.clear_search_btn);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        actionContainer = (RelativeLayout) view.findViewById(R.id.add_to_playlist_action_container);
        backButton = (ImageView) view.findViewById(R.id.add_to_playlist_back_btn);
        backButton.setOnClickListener(new BackButtonListener(this));
        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        saveFab = (FloatingActionButton) view.findViewById(R.id.save_playlist_fab);
        saveFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        saveFab.setOnClickListener(new SaveButtonListener(this));
        // Bottom spacer height follows the player bar: 0 when the player is hidden, otherwise 65
        // dp converted to pixels.
        if(HomeActivity.playerHidden)
            bottomMarginLayout.getLayoutParams().height =0;
        else
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65,getContext());
        // Each new view starts with an empty selection: counter and shared selectedSongs are
        // reset, and the adapter rebinds so no checkbox stays ticked.
        selectedCount = 0;
        HomeActivity.selectedSongs.clear();
        adapter.notifyDataSetChanged();
        clearSearchButton.setOnClickListener(new ClearSearchListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearSelectedSongsText.setOnClickListener(new CancelButtonListener(this));
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemListener(this, recyclerView));

    }

    /**
     * Callbacks the host implements: onSave comes from the save button and onCancel from the
     * clear-selection text.
     */
    public interface PlaylistActionListener{
        void onSave();
        void onCancel();
    }
}
