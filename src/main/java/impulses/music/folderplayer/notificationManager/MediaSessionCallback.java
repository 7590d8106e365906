/*
 * Turns media-session transport commands into calls on the player fragment held by
 * MediaPlayerService, then refreshes the notification's action button. Play and pause update the
 * notification at once, switching it to the opposite action. Fast-forward, rewind and skip post a
 * Runnable on a Handler 100 ms later, so the notification redraw follows the track change. Each
 * handler that touches the fragment first checks that it is not null.
 */
package impulses.music.folderplayer.notificationManager;

import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import impulses.music.folderplayer.R;

class MediaSessionCallback extends MediaSessionCompat.Callback {
    final MediaPlayerService playerService;

    MediaSessionCallback(MediaPlayerService service) {
        this.playerService = service;
    }

    public void onFastForward() {
        super.onFastForward();
        Log.d(MediaActions.LOG_TAG, "onFastForward");
        if (this.playerService.playerFragment != null) {
            // Fast-forward goes through the fragment's completion callback rather than seeking
            // within the track.
            this.playerService.playerFragment.callback.onComplete();
        }

        (new Handler()).postDelayed(new FastForwardNotifier(this), 100L);
    }

    public void onPause() {
        super.onPause();

        // Exceptions are swallowed, so if togglePlayPause throws, the notification is not switched
        // to Play.
        try {
            if (this.playerService.playerFragment != null) {
                this.playerService.playerFragment.togglePlayPause();
                this.playerService.showNotification(this.playerService.createAction(R.drawable.ic_play_notif, "Play", MediaActions.ACTION_PLAY));
            }
        } catch (Exception ignored) {
        }

    }

    public void onPlay() {
        super.onPlay();

        try {
            Log.d(MediaActions.LOG_TAG, "onPlay");
            if (this.playerService.playerFragment != null) {
                // When skipToggle is set, one play request leaves playback as it is. The flag is
                // still cleared and the notification still switches to Pause.
                if (!this.playerService.playerFragment.skipToggle) {
                    this.playerService.playerFragment.togglePlayPause();
                }

                this.playerService.playerFragment.skipToggle = false;
                this.playerService.showNotification(this.playerService.createAction(R.drawable.ic_pause_notif, "Pause", MediaActions.ACTION_PAUSE));
            }
        } catch (Exception ignored) {
        }

    }

    public void onRewind() {
        super.onRewind();
        Log.d(MediaActions.LOG_TAG, "onRewind");
        if (this.playerService.playerFragment != null) {
            this.playerService.playerFragment.callback.playPrevious();
        }

        (new Handler()).postDelayed(new RewindNotifier(this), 100L);
    }

    public void onSkipToNext() {
        super.onSkipToNext();

        try {
            if (this.playerService.playerFragment != null) {
                this.playerService.playerFragment.performAction(2);
                (new Handler()).postDelayed(new PauseActionRunnable(this), 100L);
            }
        } catch (Exception ignored) {
        }

    }

    public void onSkipToPrevious() {
        super.onSkipToPrevious();

        try {
            // The Handler is created only when the fragment exists, so nothing is posted
            // otherwise.
            if (this.playerService.playerFragment != null) {
                this.playerService.playerFragment.performAction(3);
                (new Handler()).postDelayed(new PauseRetryRunnable(this), 100L);
            }
        } catch (Exception ignored) {
        }

    }

    public void onStop() {
        super.onStop();
    }

    public void onSeekTo(long position) {
        super.onSeekTo(position);
    }
}
