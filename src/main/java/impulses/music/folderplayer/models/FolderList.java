/*
 * Holder for a list of folders that starts empty and can be swapped for the caller's list.
 */
package impulses.music.folderplayer.models;

import java.util.ArrayList;
import java.util.List;

public class FolderList {

    List<Folder> folders = new ArrayList<Folder>();

    public List<Folder> getFolders() {
        return folders;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

}
