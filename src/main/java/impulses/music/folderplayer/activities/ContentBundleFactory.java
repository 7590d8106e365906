package impulses.music.folderplayer.activities;

import android.os.Bundle;

public class ContentBundleFactory {
    /**
     * Creates a Bundle containing item details.
     *
     * @param itemId The ID of the item.
     * @param itemName The name of the item.
     * @param contentType The type of the content.
     * @return A Bundle containing the item details.
     */
    public static Bundle createContentBundle(String itemId, String itemName, String contentType) {
        // Keys are item_id, item_name and content_type. Null arguments are stored as null entries.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", contentType);
        return bundle;
    }
}
