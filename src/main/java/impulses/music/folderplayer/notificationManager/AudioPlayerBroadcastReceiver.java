/*
 * Receives notification-action broadcasts named by fixed action strings and forwards them to the
 * Context, which has to implement PlaybackControls. Play/pause flips the playing flag, refreshes
 * the notification and then sends command 6. Next and previous send commands 2 and 3. Exceptions
 * thrown inside each callback block are caught and ignored.
 */
package impulses.music.folderplayer.notificationManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class AudioPlayerBroadcastReceiver extends BroadcastReceiver{

    PlaybackControls callbacks;

    public interface PlaybackControls{

        void setPlaying(boolean playing);

        boolean isPlaying();

        MediaPlayer getPlayer();

        void sendCommand(int cmd);

        void updateNotification();
    }

    @Override
    public void onReceive(Context context, Intent intent){

        // The cast sits outside the try blocks, so a Context without PlaybackControls throws here.
        callbacks = (PlaybackControls) context;
        String action = intent.getAction();
        // Matching ignores letter case; the intent needs a non-null action or this call throws.
        if (action.equalsIgnoreCase("impulses.folderplayer.folderplayer.photo.ACTION_PLAY_PAUSE")) {

            try{
                // Sets the playing flag to the state the toggle below leads to.
                callbacks.setPlaying(!callbacks.isPlaying());
                // Runs after setPlaying, so the refreshed notification reflects the new flag.
                callbacks.updateNotification();
                callbacks.sendCommand(6);
            } catch (Exception e) {
                // ignored
            }

        } else if (action.equalsIgnoreCase("impulses.folderplayer.folderplayer.photo.ACTION_NEXT")) {
            try{

                callbacks.sendCommand(2);

            } catch (Exception e) {
                // ignored
            }

        } else if (action.equalsIgnoreCase("impulses.folderplayer.folderplayer.photo.ACTION_PREV")) {
            try{
                callbacks.sendCommand(3);

            } catch (Exception e) {
                // ignored
            }
        }
    }
}
