/*
 * Collection of playlists that starts empty, grows through addPlaylist, or is swapped whole
 * through setPlaylists.
 */
package impulses.music.folderplayer.models;

import java.util.ArrayList;
import java.util.List;

public class PlaylistList {

    private List<Playlist> playlists = new ArrayList<Playlist>();

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }

    public void addPlaylist(Playlist list){
        playlists.add(list);
    }

}
