package impulses.music.folderplayer.activities;

// Hands the sleep timer's runnable its activity, as parent.activity
class ActivityWrapper
{
    final ActivityWrapper parent;
    final HomeActivity activity;

    ActivityWrapper(HomeActivity activity)
    {
        this.parent = this;
        this.activity = activity;

    } // ActivityWrapper
} // ActivityWrapper
