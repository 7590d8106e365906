/*
 * Local audio item that carries its id, title, artist, album, file path and duration, each of
 * which can be changed after construction.
 */
package impulses.music.folderplayer.models;

public class Song{

    private long id;

    /**
     * Must be non-null when songs are sorted with SongTitleComparator, which calls toString on it.
     */
    private String title;

    private String artist;

    private String album;

    private long duration;

    private String path;

    /**
     * The parameter order puts path before length, so a call reads Song(id, title, artist, album,
     * path, duration), which differs from the field order.
     */
    public Song(long songID, String title, String artist, String album, String path, long length){
        this.id = songID;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = length;
    }

    public String getAlbum() {
        return album;
    }

    /**
     * No check is made here; the id is stored as given.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored as given, with no unit conversion or range check.
     */
    public void setDuration(long d) {
        this.duration = d;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
