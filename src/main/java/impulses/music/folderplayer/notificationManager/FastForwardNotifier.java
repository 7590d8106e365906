/*
 * Deferred task that redraws the player notification with a Pause action; MediaSessionCallback
 * posts it 100 ms after a fast-forward.
 */
package impulses.music.folderplayer.notificationManager;

import impulses.music.folderplayer.R;

class FastForwardNotifier implements Runnable {
    final MediaSessionCallback callback;

    FastForwardNotifier(MediaSessionCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.playerService.showNotification(this.callback.playerService.createAction(R.drawable.ic_pause_notif, "Pause", MediaActions.ACTION_PAUSE));
    }
}
