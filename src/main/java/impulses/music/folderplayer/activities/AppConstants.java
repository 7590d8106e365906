/*
 * Shared string constants: a share link, the app's package name, and two preference keys that the
 * update-reminder listeners and UpdateResponseListener read and write.
 */
package impulses.music.folderplayer.activities;

public class AppConstants {
    public static String SHARE_URL = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String PACKAGE_NAME="impulses.music.folderplayer";
    // Per il controllo dell'update
    public static final String DATE_FIRST_LAUNCH_KEY = "date_first_launch";
    public static final String REMIND_LATER_KEY = "is_remind_me_later";

}
