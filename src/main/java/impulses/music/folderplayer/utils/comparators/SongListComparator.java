/*
 * Sorts song lists by name with case-sensitive String.compareTo, so "Zed" comes before "abc".
 */
package impulses.music.folderplayer.utils.comparators;

import impulses.music.folderplayer.models.SongList;

import java.util.Comparator;

public class SongListComparator implements Comparator<SongList>{
    
    
    
    @Override
    public int compare(SongList list, SongList list2){
        return list.getName().toString().compareTo(list2.getName().toString());
    }
}
