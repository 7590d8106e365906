/*
 * Orders song groups by name with String.compareTo, which is case-sensitive, so "Zed" sorts before
 * "abc".
 */
package impulses.music.folderplayer.utils.comparators;

import impulses.music.folderplayer.models.SongGroup;

import java.util.Comparator;

public class SongGroupComparator implements Comparator<SongGroup> {



    @Override
    public int compare(SongGroup a, SongGroup b){

        String aStr = a.getName().toString(), bStr = b.getName().toString();

        return aStr.compareTo(bStr);
    }
}
