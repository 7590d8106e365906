/*
 * Queue of playlist entries held as a plain list that starts empty and is replaceable whole.
 */
package impulses.music.folderplayer.models;

import java.util.ArrayList;
import java.util.List;

public class TrackQueue {

    private List<PlaylistEntry> tracks = new ArrayList<PlaylistEntry>();

    public List<PlaylistEntry> getTracks() {
        return tracks;
    }

    public void setTracks(List<PlaylistEntry> tracks) {
        this.tracks = tracks;
    }
}
