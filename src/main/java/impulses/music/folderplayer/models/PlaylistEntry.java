/*
 * One playlist or queue item that points to a local Song, a RemoteTrack, or both as given, plus a
 * selected flag. Either reference may be null. Without an equals override, two entries are equal
 * only if they are the same object.
 */
package impulses.music.folderplayer.models;

public class PlaylistEntry{

    boolean selected;

    Song song;

    RemoteTrack track;

    public PlaylistEntry (boolean selected, Song song, RemoteTrack remoteTrack){
        this.selected = selected;
        this.song = song;
        this.track = remoteTrack;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RemoteTrack getTrack() {
        return track;
    }

    public boolean isSelected() {
        return selected;
    }

    public Song getSong() {
        return song;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public void setTrack(RemoteTrack track) {
        this.track = track;
    }

}
