/*
 * Holds the name of the platform's media content control permission as a constant.
 */
package impulses.music.folderplayer;

public final class Permissions {
    public static final class MediaControlPermission {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
