/*
 * Growable collection of playlist entries that starts empty and can be replaced by the caller's
 * list.
 */
package impulses.music.folderplayer.models;

import java.util.ArrayList;
import java.util.List;

public class TrackCollection {

    private List<PlaylistEntry> tracks = new ArrayList<PlaylistEntry>();

    public List<PlaylistEntry> getTracks() {
        return tracks;
    }

    public void setTracks(List<PlaylistEntry> tracks) {
        this.tracks = tracks;
    }

    public void addTrack(PlaylistEntry track){
        tracks.add(track);
    }
}
