/*
 * String constants for the actions that notification buttons carry and that
 * MediaPlayerService.handleIntent matches, ignoring case, to transport controls; LOG_TAG is a
 * logging tag.
 */
package impulses.music.folderplayer.notificationManager;

public class MediaActions {

    public static final String LOG_TAG = "MediaService";
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_REWIND = "action_rewind";
    public static final String ACTION_FAST_FORWARD = "action_fast_foward";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_PREVIOUS = "action_previous";
    public static final String ACTION_STOP = "action_stop";
}
