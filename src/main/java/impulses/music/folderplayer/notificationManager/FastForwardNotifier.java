package impulses.music.folderplayer.notificationManager;

import impulses.music.folderplayer.R;

/**
 * Runs 100 ms after the skip, so the notification is rebuilt with the Pause action.
 */
class FastForwardNotifier implements Runnable {
    final MediaSessionCallback session;

    FastForwardNotifier(MediaSessionCallback callback) {
        this.session = callback;
    }

    public void run() {
        this.session.playerService.showNotification(this.session.playerService.createAction(R.drawable.ic_pause_notif, "Pause", "action_pause"));
    }
}
