/*
 * Deferred task posted by MediaSessionCallback 100 ms after a rewind; it redraws the player
 * notification with a Pause action button.
 */
package impulses.music.folderplayer.notificationManager;

import impulses.music.folderplayer.R;

class RewindNotifier implements Runnable {
    final MediaSessionCallback callback;

    RewindNotifier(MediaSessionCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.playerService.showNotification(this.callback.playerService.createAction(R.drawable.ic_pause_notif, "Pause", MediaActions.ACTION_PAUSE));
    }
}
