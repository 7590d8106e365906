/*
 * Collects the form field names, the display_ads endpoint name and the form-encoded UTF-8 content
 * type used by the ad and referrer requests, so the senders and the server agree on spelling.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

public class ApiKeys {


    public static final String VERSION_CODE = "version_code";
    public static final String PACKAGE_NAME = "package_name";
    public static final String DISPLAY_ADS = "display_ads";
    public static final String CHECK_VERSION_CODE = "check_version_code";
    public static final String FROM_PACKAGE_NAME = "from_package_name";
    public static final String TO_PACKAGE_NAME = "to_package_name";
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    public static final String COUNTRY = "country";
}
