/*
 * Replaces the shared play queue with every recents entry, in order, and asks the host to start
 * playback at a random position in that queue.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

import java.util.Random;

class PlayAllListener implements View.OnClickListener {
    final RecentsFragment recentsFragment;

    PlayAllListener(RecentsFragment recentsFragment) {
        this.recentsFragment = recentsFragment;
    }

    @Override
    public void onClick(View v) {
        // Random.nextInt throws for a bound of zero, so nothing happens when recents is empty, and
        // the queue is left as it was.
        if(HomeActivity.recents.getTracks().size() > 0) {
            HomeActivity.playQueue.getTracks().clear();

            for(int i = 0; i < HomeActivity.recents.getTracks().size(); i++) {
                HomeActivity.playQueue.getTracks().add(HomeActivity.recents.getTracks().get(i));
            }

            // Random song index selection
            Random r = new Random();
            // With 7 entries the index falls in 0 to 6, each equally likely.
            int index = r.nextInt(HomeActivity.playQueue.getTracks().size());

            recentsFragment.callbacks.onPlayIndex(index);
        }
    }
}
