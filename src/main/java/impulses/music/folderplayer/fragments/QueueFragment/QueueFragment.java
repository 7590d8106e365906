package impulses.music.folderplayer.fragments.QueueFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import impulses.music.folderplayer.recycler.ItemTouchCallback;

/**
 * Fragment that shows the play queue. The host activity must implement QueueCallback, because the
 * click listeners call callback without a null check.
 */
public class QueueFragment extends Fragment implements QueueAdapter.DragStarter
{

    /***BEGIN FIELDS***********************************************/

    /** Adapter for the queue*/
    QueueAdapter adapter;
    /** Object for a queue callback */
    QueueCallback callback;
    /** Layout manager for the queue recycler*/
    LinearLayoutManager layoutManager;
    /** Button for saving the queue*/
    FloatingActionButton saveButton;
    /** Back button*/
    ImageView backButton;
    /** Clear button */
    TextView clearText;
    /** The queue recycler */
    RecyclerView recyclerView;
    /** Layout for the back and clear buttons*/
    RelativeLayout actionContainer;
    /** Container of the banner ad */
    public RelativeLayout adsLayout;
    //Helper bound to the host activity
    ActivityHelper activityHelper;
    //Analytics instance for logging the screen event
    private FirebaseAnalytics analytics;
    /** Object to implement a drag-and-drop motion for items*/
    ItemTouchHelper itemTouchHelper;
    AdView adView;
    /***END FIELDS*************************************************/


    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by DragTouchListener. itemTouchHelper is only assigned in onViewCreated, so this
        // must not run before the view exists.
        itemTouchHelper.startDrag(viewHolder);
    }


    /** Updates the list after the item at the given position is removed **/
    public void onItemRemoved(int position)
    {
        // adapter is null until onViewCreated runs, so calls made before that do nothing.
        if (adapter != null)
        {
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Also counts a connection that is still being set up as available. Needs the fragment
     * attached, since getActivity() is used without a check.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        // A null NetworkInfo means there is no active network, which counts as unavailable.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isAvailable = true;
        }
        return isAvailable;
    }
    /** Refresh the whole list */
    public void refreshList() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
    /** Performs on attach */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a QueueCallback, the exception is only printed and callback stays
            // null.
            callback = (QueueFragment.QueueCallback) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /** Performs upon creation of the view */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_queue,container,false);
    }

    /**
     * onResume runs after onViewCreated, so layoutManager is already set here. It is given
     * HomeActivity.queuePosition and 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        layoutManager.scrollToPositionWithOffset(HomeActivity.queuePosition,0);
    }

    /** Callback that handles clear and save operations */
    public interface QueueCallback {
        void onSaveRequested();
        void onClearRequested();
        void onItemPlay(int position);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //PROMO=================================================================

        adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);

        adView=(AdView)view.findViewById(R.id.banner_adView);
        // An ad is only requested when a network is reachable. The listener below is attached
        // either way.
        if (isNetworkAvailable())
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new QueueAdListener(this) );

        //Setup ads area background color
        adsLayout.setBackgroundColor(HomeActivity.themeColor);


        activityHelper=new ActivityHelper(getActivity());
        analytics= FirebaseAnalytics.getInstance(getActivity());
        // Analytics failures are only printed, so the rest of the view setup still runs.
        try {

            Bundle params=ContentBundleFactory.createContentBundle("10","QUEUE","QUEUE_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            analytics.setAnalyticsCollectionEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
//PROMO=========================================================================
        //Get references to all the ui objects
        backButton = (ImageView) view.findViewById(R.id.queue_back_btn);
        actionContainer = (RelativeLayout) view.findViewById(R.id.queue_action_container);
        clearText = (TextView) view.findViewById(R.id.queue_clear_text);
        recyclerView = (RecyclerView) view.findViewById(R.id.queueRecycler);
        saveButton = (FloatingActionButton) view.findViewById(R.id.save_queue);

        //setup the colors in these objects
        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        saveButton.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        //setup the back and clear buttons
        backButton.setOnClickListener(new BackClickListener(this));
        clearText.setOnClickListener(new ClearClickListener(this));

        //setup the recycler to hold all the songs in the queue
        adapter = new QueueAdapter(HomeActivity.playQueue.getTracks(), getContext(), this);
        // adapter keeps the list it is given, so moves and swipes in the adapter change that same
        // list.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new QueueItemClickListener(this,recyclerView));


        saveButton.setOnClickListener(new SaveClickListener(this));

        // Built from adapter, so it has to come after the adapter is created.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //Initialize a Button
        Button btn = new Button(getContext());

        btn.setBackgroundColor(HomeActivity.themeColor);
        btn.setTextColor(Color.WHITE);

    }
}
