package impulses.music.folderplayer.notificationManager;

import impulses.music.folderplayer.R;

/**
 * Runs 100 ms after playPrevious, so the notification returns to the Pause action.
 */
class RewindNotifier implements Runnable {
    final MediaSessionCallback session;

    RewindNotifier(MediaSessionCallback callback) {
        this.session = callback;
    }

    public void run() {
        this.session.playerService.showNotification(this.session.playerService.createAction(R.drawable.ic_pause_notif, "Pause", "action_pause"));
    }
}
