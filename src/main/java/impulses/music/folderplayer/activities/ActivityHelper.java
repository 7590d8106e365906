package impulses.music.folderplayer.activities;

import android.app.Activity;
import android.preference.PreferenceManager;

// Answers whether the user has premium, from a stored flag that no app code sets
public class ActivityHelper
{
    public static final String PREMIUM_KEY = "pref_premium";

    private final Activity activity;

    public ActivityHelper(Activity activity)
    {
        this.activity = activity;

    } // ActivityHelper

    public boolean checkPremium()
    {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(PREMIUM_KEY, false);

    } // checkPremium
} // ActivityHelper
