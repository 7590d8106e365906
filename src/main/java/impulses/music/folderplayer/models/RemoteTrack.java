/*
 * Read-only track description that Gson fills from JSON. Each field is bound to the JSON key in
 * its SerializedName annotation, for example artwork_url to artworkUrl. There are only getters.
 */
package impulses.music.folderplayer.models;

import com.google.gson.annotations.SerializedName;

public class RemoteTrack {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("artwork_url")
    private String artworkUrl;

    /**
     * Kept as the integer given in the JSON; no unit conversion happens here.
     */
    @SerializedName("duration")
    private int duration;

    @SerializedName("stream_url")
    private String streamUrl;

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTitle() {
        return title;
    }
}
