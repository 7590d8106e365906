/*
 * Mutable list of playlist entries that can be replaced whole, appended to, or trimmed one entry
 * at a time.
 */
package impulses.music.folderplayer.models;

import java.util.ArrayList;
import java.util.List;

public class EditableTrackList{

    private List<PlaylistEntry> tracks = new ArrayList<PlaylistEntry>();

    public List<PlaylistEntry> getTracks() {
        return tracks;
    }

    public void removeTrack(PlaylistEntry entry){
        int i = 0;
        boolean found = false;
        // Removes only the first match and then stops. PlaylistEntry does not override equals, so
        // this matches that exact object, and any duplicate reference later in the list stays.
        while(!found && i < tracks.size()){
            if(entry.equals(tracks.get(i))){
                tracks.remove(i);
                found = true;
            }
            i++;
        }
    }

    /**
     * Keeps the caller's list itself, so later changes through either reference are shared.
     */
    public void setTracks(List<PlaylistEntry> tracks) {
        this.tracks = tracks;
    }

    public void addTrack(PlaylistEntry track){
        tracks.add(track);
    }
}
