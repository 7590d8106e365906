/*
 * Runnable that, when run, re-posts the notification with a Pause button through the callback's
 * service.
 */
package impulses.music.folderplayer.notificationManager;

import impulses.music.folderplayer.R;

class PauseRetryRunnable implements Runnable{

    final MediaSessionCallback callback;

    PauseRetryRunnable(MediaSessionCallback callback){
        this.callback = callback;
    }

    @Override
    public void run(){
        callback.playerService.showNotification(callback.playerService.createAction(R.drawable.ic_pause_notif, "Pause", MediaActions.ACTION_PAUSE));
    }
}
