/*
 * Named, ordered list of playlist entries that either starts empty or wraps a supplied list.
 */
package impulses.music.folderplayer.models;

import java.util.ArrayList;
import java.util.List;

public class Playlist {

    private String name;

    private List<PlaylistEntry> tracks;

    public Playlist(String name){
        this.name = name;
        tracks = new ArrayList<PlaylistEntry>();
    }

    /**
     * Adopts the given list as is, so addTrack appends to the caller's list. That list must be
     * mutable, since a fixed-size list would throw on add.
     */
    public Playlist(List<PlaylistEntry> tracks, String name){
        this.tracks = tracks;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTracks(List<PlaylistEntry> tracks) {
        this.tracks = tracks;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Appends at the end, and duplicates are allowed.
     */
    public void addTrack(PlaylistEntry track){
        tracks.add(track);
    }

    public List<PlaylistEntry> getTracks(){
        return tracks;
    }

}
