/*
 * Holds one ad entry's display name, package name and icon URL, each starting as an empty string.
 * A static list with its own getter and setter can hold one shared set of entries for the whole
 * process.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdItem {

    public static ArrayList<AdItem> ads = new ArrayList<>();
    String name = "";
    String packageName ="";
    String icon="";

    public static void setAds(ArrayList<AdItem> ads) {
        AdItem.ads = ads;
    }

    public static ArrayList<AdItem> getAds() {
        return ads;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
