/*
 * Lets a caller obtain the PlayerFragment from whatever implements this.
 */
package impulses.music.folderplayer.callbacks;

import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;

public interface PlayerProvider {

    PlayerFragment getPlayerFragment();
}
