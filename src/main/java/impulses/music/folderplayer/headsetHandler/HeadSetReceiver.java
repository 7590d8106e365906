/*
 * Turns headset unplug broadcasts and media-button key events into calls on the receiving Context,
 * which has to implement HeadsetCallbacks. Unplugging pauses playback. The play/pause or hook,
 * next and previous keys act only on the key-down event, so one press fires once and not again on
 * key-up.
 */
package impulses.music.folderplayer.headsetHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

public class HeadSetReceiver extends BroadcastReceiver {

    HeadsetCallbacks callbacks;

    public interface HeadsetCallbacks{

        void pauseOnUnplug();
        void togglePlayPause();
        void skipToNext();
        void skipToPrevious();
    }

    @Override
    public void onReceive(Context context, Intent intent){

        // The cast throws ClassCastException if this receiver runs with a Context that does not
        // implement HeadsetCallbacks.
        callbacks = (HeadsetCallbacks) context;

        if (intent.getAction().equals(AudioManager.ACTION_HEADSET_PLUG)) {
            int state = intent.getIntExtra("state", -1);

            // A state extra of 0 marks an unplug; a plug-in or a missing extra (defaulted to -1)
            // does nothing.
            if(state == 0)
                callbacks.pauseOnUnplug();
        }
        if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)){
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            int keyCode = event.getKeyCode();
            int action = event.getAction();

            // KEYCODE_HEADSETHOOK is the single button on many wired headsets, so it toggles like
            // play/pause.
            if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK){
                if(action == KeyEvent.ACTION_DOWN)
                    callbacks.togglePlayPause();
            }
            if(keyCode == KeyEvent.KEYCODE_MEDIA_NEXT){
                if(action == KeyEvent.ACTION_DOWN){
                    callbacks.skipToNext();
                }
            }
            if(keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS){
                if(action == KeyEvent.ACTION_DOWN){
                    callbacks.skipToPrevious();
                }
            }
        }
    }
}
