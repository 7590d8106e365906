/*
 * Sorts songs by title with String.compareTo, which is case-sensitive, so "Zed" precedes "abc".
 */
package impulses.music.folderplayer.utils.comparators;

import impulses.music.folderplayer.models.Song;

import java.util.Comparator;

public class SongTitleComparator implements Comparator<Song>{


    
    @Override
    public int compare(Song a, Song b){
        String aStr = a.getTitle().toString(), bStr = b.getTitle().toString();
        //ascending order
        return aStr.compareTo(bStr);
    }
}
