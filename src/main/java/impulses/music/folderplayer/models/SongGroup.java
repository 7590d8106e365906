/*
 * Name plus song list. SongGroupComparator sorts groups by this name, so the name must be non-null
 * when sorting, and the comparison is case-sensitive.
 */
package impulses.music.folderplayer.models;

import java.util.List;

public class SongGroup {

    private String name;

    private List<Song> songs;

    public SongGroup(String name, List<Song> songs){
        this.name = name;
        this.songs = songs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }
}
