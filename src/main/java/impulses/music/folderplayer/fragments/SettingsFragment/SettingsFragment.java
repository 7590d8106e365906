/*
 * Drives the settings screen: a banner ad, a theme color picker and three external links. onAttach
 * keeps the host as both HomeActivity and ThemeChangeListener. onViewCreated binds the views,
 * loads the ad only when online, logs an analytics event and fills the color grid. Taps go through
 * onClick, where the links only fire when the premium gate allows. A tap on a grid swatch calls
 * applyThemeColor. That method saves the color, writes it into HomeActivity's static and instance
 * views, notifies the host and tints the status bar. HomeActivity's static themeColor and
 * playerHidden set the starting colors and the bottom margin.
 */
package impulses.music.folderplayer.fragments.SettingsFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.ActivityHelper;
import impulses.music.folderplayer.activities.AppConstants;
import impulses.music.folderplayer.activities.ContentBundleFactory;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.activities.PrefHelper;
import impulses.music.folderplayer.colors.ColorRepository;
import impulses.music.folderplayer.utils.DimensionUtils;

import java.util.ArrayList;

@SuppressWarnings("unused,deprecation")
public class SettingsFragment extends Fragment implements View.OnClickListener {

    ImageView themeColorImage;
    public RelativeLayout adsContainer;
    RelativeLayout privacyPolicyLayout, moreAppsLayout, rateUsLayout, actionContainer,
            themeCard;
    ImageView backButton, closeColorPickerButton;
    /**
     * Checked before each external link; when checkPremium() returns false the tap does nothing.
     */
    ActivityHelper premiumGate;
    GridView colorGrid;
    AdView bannerAd;
    /**
     * Bottom sheet holding the color grid; the theme card toggles it, while close, back and a
     * successful color pick hide it.
     */
    LinearLayout colorPickerSheet;
    Animation fadeInAnimation, fadeOutAnimation;
    /**
     * The host seen as a ThemeChangeListener; it stays null if the cast in onAttach fails.
     */
    ThemeChangeListener themeListener;
    HomeActivity homeActivity;
    View bottomMarginLayout;

    private FirebaseAnalytics analytics;


    /**
     * Host callbacks; applyThemeColor calls onThemeApplied only after every view has been
     * recolored.
     */
    public interface ThemeChangeListener {
        void onColorChanged(int theme_color);

        void onThemeApplied();
    }

    /**
     * Lowers each channel by 25, clamped at 0, and returns an opaque color because Color.rgb drops
     * alpha. Example: rgb(30, 200, 10) becomes rgb(5, 175, 0). It is used for the status bar.
     */
    public int darkenColor(int color) {
        int red = Math.max(Color.red(color) - 25, 0);
        int green = Math.max(Color.green(color) - 25, 0);
        int blue = Math.max(Color.blue(color) - 25, 0);
        return Color.rgb(red, green, blue);
    }

    /**
     * Needs an attached activity. With no active network, getActiveNetworkInfo returns null and
     * the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a HomeActivity throws here, uncaught, so the fragment can only live
        // in HomeActivity.
        homeActivity = (HomeActivity) context;
        try {
            // A failed cast is only printed, leaving themeListener null.
            themeListener = (ThemeChangeListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("StringConcatenationMissingWhitespace")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_cp:
                colorPickerSheet.setVisibility(View.GONE);
                break;

            // Hides the sheet as well, so it is not left open if the fragment's view is kept on
            // the back stack.
            case R.id.settings_back_btn:
                getActivity().onBackPressed();
                colorPickerSheet.setVisibility(View.GONE);
                break;

            case R.id.theme_card:
                // Toggles the sheet: GONE becomes VISIBLE, and any other state, including
                // INVISIBLE, becomes GONE.
                if (colorPickerSheet.getVisibility() == View.GONE) {
                    colorPickerSheet.setVisibility(View.VISIBLE);
                } else {
                    colorPickerSheet.setVisibility(View.GONE);
                }
                break;

            case R.id.layout_privacypolicy_st:
                if (premiumGate.checkPremium()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                break;
            case R.id.layout_moreapps_st:
                // A failure to open the share URL, such as having no app to handle it, is printed
                // and the tap does nothing.
                if (premiumGate.checkPremium())
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.SHARE_URL)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case R.id.layout_rateus_st:
                if (premiumGate.checkPremium()) {
                    // Tries the Play Store app's market scheme first. If no activity handles it,
                    // ActivityNotFoundException switches to the web store page for the same
                    // package.
                    Uri uri = Uri.parse("market://details?id=" + AppConstants.PACKAGE_NAME);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstants.PACKAGE_NAME)));
                    }
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        bannerAd = (AdView) view.findViewById(R.id.banner_adView);
        // When offline no request is made, so the banner stays empty; the listener below is still
        // attached either way.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            bannerAd.loadAd(adRequest);
        }
        bannerAd.setAdListener(new SettingsAdListener(this));

        // Starts with the current static theme color so the ad strip matches the rest of the app
        // before any pick.
        adsContainer.setBackgroundColor(HomeActivity.themeColor);

        premiumGate = new ActivityHelper(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Logging content for analytics
        try {
            // Any analytics failure is printed and setup carries on, so views are still bound
            // below.
            Bundle contentViewBundle = ContentBundleFactory.createContentBundle("11",
                    "SETTINGS", "SETTINGS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, contentViewBundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Setting up animation
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);


        colorGrid = (GridView) view.findViewById(R.id.gridview_cp);
        colorPickerSheet = (LinearLayout) view.findViewById(R.id.layout_bottomsheet_colorpicker);
        backButton = (ImageView) view.findViewById(R.id.settings_back_btn);
        closeColorPickerButton = (ImageView) view.findViewById(R.id.btn_close_cp);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        themeCard = (RelativeLayout) view.findViewById(R.id.theme_card);
        themeColorImage = (ImageView) view.findViewById(R.id.theme_color_img);
        actionContainer = (RelativeLayout) view.findViewById(R.id.settings_action_container);
        privacyPolicyLayout = (RelativeLayout) view.findViewById(R.id.layout_privacypolicy_st);
        moreAppsLayout = (RelativeLayout) view.findViewById(R.id.layout_moreapps_st);
        rateUsLayout = (RelativeLayout) view.findViewById(R.id.layout_rateus_st);

        // Every tap source shares this fragment's onClick, which branches on view id.
        backButton.setOnClickListener(this);
        closeColorPickerButton.setOnClickListener(this);
        themeCard.setOnClickListener(this);

        privacyPolicyLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

        // With no stored colors the grid gets no adapter and shows nothing.
        if (ColorRepository.getThemeColors().size() != 0) {
            ColorGridAdapter gridAdapter = new ColorGridAdapter(getActivity(),
                    ColorRepository.getThemeColors());
            colorGrid.setAdapter(gridAdapter);
        }
        // Reserves 65dp at the bottom while the player is shown, or none when HomeActivity reports
        // it hidden.
        if (HomeActivity.playerHidden) {
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.getLayoutParams().height =
                    DimensionUtils.dpToPx(65, getContext());
        }
        themeColorImage.setBackgroundColor(HomeActivity.themeColor);
        actionContainer.setBackgroundColor(HomeActivity.themeColor);
    }


    /**
     * Grid adapter over color strings that Color.parseColor accepts; a string it cannot parse
     * throws from getView.
     */
    public class ColorGridAdapter extends BaseAdapter {


        ArrayList<String> colors;
        private LayoutInflater inflater;

        public ColorGridAdapter(Context context, ArrayList<String> colors) {
            this.colors = colors;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("StringConcatenationMissingWhitespace")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when one is given, inflating row_grid_color only on first
            // use.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_grid_color, null);
            }
            ImageView colorImage = (ImageView) convertView.findViewById(R.id.img_colorselection_row);
            colorImage.setImageResource(R.drawable.img_color);
            Log.e("=======", "=========" + colors.get(position));
            // MULTIPLY tints the shared img_color drawable with this cell's color, so one image
            // serves every swatch.
            colorImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(position)), PorterDuff.Mode.MULTIPLY));
            // The listener is replaced on each bind, so a recycled cell always picks the color at
            // its current position.
            colorImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    applyThemeColor(colors.get(position));
                }
            });

            return convertView;
        }
    }

    /**
     * Parses the string, then in order: saves the color, updates HomeActivity's theme settings,
     * header, static color and title bar, recolors this screen and the four tab icons, notifies
     * the host, tints the status bar and closes the sheet. Any exception is printed and the
     * remaining steps are skipped. A string that cannot be parsed changes nothing, while a failure
     * further on keeps the saved preference.
     */
    final void applyThemeColor(String colorString) {

        try {
            int colorCode = Color.parseColor(colorString);

            PrefHelper.putIntPref(PrefHelper.THEME_COLOR_KEY, colorCode, getActivity());

            HomeActivity.themeSettings.setColor(colorCode);
            homeActivity.headerView.setBackgroundColor(colorCode);
            HomeActivity.themeColor = colorCode;

            adsContainer.setBackgroundColor(colorCode);
            themeColorImage.setBackgroundColor(colorCode);
            actionContainer.setBackgroundColor(colorCode);
            HomeActivity.titleBar.setBackgroundColor(colorCode);
            // SRC_ATOP replaces each icon's visible pixels with the theme color and keeps its
            // transparency.
            homeActivity.firstTabIcon.getDrawable().setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
            homeActivity.secondTabIcon.getDrawable().setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
            homeActivity.thirdTabIcon.getDrawable().setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);
            homeActivity.fourthTabIcon.getDrawable().setColorFilter(colorCode, PorterDuff.Mode.SRC_ATOP);

            themeListener.onThemeApplied();

            // Status bar coloring needs API 21. Translucent status is cleared and system bar
            // backgrounds are enabled so setStatusBarColor takes effect, using darkenColor's
            // shade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) getContext()).getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(
                        darkenColor(colorCode));
            }

            colorPickerSheet.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
