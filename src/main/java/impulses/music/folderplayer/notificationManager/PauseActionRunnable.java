/*
 * Runnable that re-posts the media notification with a Pause button, using the service held by its
 * MediaSessionCallback.
 */
package impulses.music.folderplayer.notificationManager;

import impulses.music.folderplayer.R;

class PauseActionRunnable implements Runnable{

    final MediaSessionCallback callback;

    PauseActionRunnable(MediaSessionCallback callback){
        this.callback = callback;
    }

    @Override
    public void run(){
        callback.playerService.showNotification(callback.playerService.createAction(R.drawable.ic_pause_notif, "Pause", MediaActions.ACTION_PAUSE));
    }
}
