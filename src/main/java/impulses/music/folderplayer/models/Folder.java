/*
 * Named folder holding its songs; one constructor adopts a given song list, the other starts with
 * an empty one.
 */
package impulses.music.folderplayer.models;

import java.util.ArrayList;
import java.util.List;

public class Folder {

    private String name;
    private List<Song> songs;

    /**
     * The list reference is stored as given and is not copied.
     */
    public Folder(String name, List<Song> songs){
        this.name = name;
        this.songs = songs;
    }

    public String getName() {
        return name;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    /**
     * Starts with an empty mutable list, so getSongs().add works straight away.
     */
    public Folder(String name){
        this.name = name;
        songs = new ArrayList<Song>();
    }
}
