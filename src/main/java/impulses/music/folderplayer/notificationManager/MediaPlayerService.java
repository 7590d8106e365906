/*
 * Bound and started service that mirrors the player fragment's static playback state into a
 * MediaSessionCompat and an ongoing media-style notification. It gets the fragment in
 * onStartCommand through the host activity, or in setHost after binding. It then makes itself the
 * fragment's click listener, builds the session and runs the intent's action. Notification buttons
 * are PendingIntents that restart this service with a MediaActions action, which handleIntent
 * sends to the session controller and so to MediaSessionCallback. The session has to exist before
 * showNotification, which reads its token.
 */
package impulses.music.folderplayer.notificationManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.activities.PrefHelper;
import impulses.music.folderplayer.callbacks.PlayerProvider;
import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;

public class MediaPlayerService extends Service implements PlayerFragment.PlaybackClickListener{

    /**
     * Returned from onBind so a client in the same process can reach this instance and call
     * setHost.
     */
    public class LocalBinder extends Binder{

        public MediaPlayerService getService(){return MediaPlayerService.this;}

    }

    /**
     * Replaced on each setupMediaSession and released on unbind. The controller stays null until a
     * session exists, which is why handleIntent checks it.
     */
    private MediaSessionCompat session;
    private MediaControllerCompat controller;

    PlayerFragment playerFragment;
    private MediaPlayer player;
    private PlayerProvider host;

    private NotificationManager notificationManager;

    /**
     * Holds the intent from the last onBind; setHost replays its action once the fragment is
     * known.
     */
    Intent bindIntent;

    private boolean initialized = false;

    /**
     * Channel identity used on Android O and later; channelId has to match the id passed to the
     * notification builder.
     */
    String channelName = "my_package_channel";
    String channelId = "my_package_channel_1";
    String channelDescription = "my_package_first_channel";

    /**
     * Registers the channel on API 26 and later. showNotification calls it before each post and
     * sets notificationManager first. Registering an existing id again does not create a
     * duplicate.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(channelDescription);
            // Register the channel with the system
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Builds a new session from the player fragment's static state, releasing the previous one;
     * does nothing until playerFragment is set.
     */
    private void setupMediaSession(){

        if(playerFragment != null){
            // Makes this service the fragment's listener so that its updatePlayPauseAction hook is
            // reached.
            playerFragment.playbackClickListener = this;

            // Media-button intents for this session go to the support library's
            // MediaButtonReceiver, which forwards them to the session.
            ComponentName receiver = new ComponentName(this.getPackageName(), MediaButtonReceiver.class.getName());
            Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            buttonIntent.setComponent(receiver);

            player = PlayerFragment.mediaPlayer;

            if (session != null) session.release();
            session = new MediaSessionCompat(getApplication(), "sample session", receiver, null);
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

            // Local songs supply a title and an artist. Remote tracks have only a title, so the
            // artist is set empty. With no current item, the metadata stays empty.
            if(PlayerFragment.playingLocal){
                if(PlayerFragment.currentSong != null){
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, PlayerFragment.currentSong.getTitle());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, PlayerFragment.currentSong.getArtist());
                }
            }else{
                if(PlayerFragment.currentTrack != null){
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, PlayerFragment.currentTrack.getTitle());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "");
                }
            }
            // Album art is added only when the image view holds a drawable with a non-null bitmap.
            if(playerFragment.albumArt != null
                    && playerFragment.albumArt.getDrawable() != null
                    && ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap() != null)
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap());
            session.setMetadata(metadataBuilder.build());

            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE);
            // The state is PLAYING or PAUSED, taken from the shared player. -1 is the library's
            // unknown-position value and 1 is normal speed. The try catches errors from isPlaying
            // on a player in an invalid state. With no player, the builder's default state is
            // used.
            try{
                if(PlayerFragment.mediaPlayer != null)
                    stateBuilder.setState(PlayerFragment.mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, -1, 1);
            } catch(Exception e){
                e.printStackTrace();
            }
            session.setPlaybackState(stateBuilder.build());
            session.setActive(true);

            // handleIntent drives this controller. Actions it sends reach the MediaSessionCallback
            // installed on the next line.
            controller = session.getController();
            session.setCallback(new MediaSessionCallback(this));

        }

    }
    /**
     * Refreshes metadata and playback state on the existing session without recreating it. It
     * needs setupMediaSession to have run, because session is used without a null check. Unlike
     * setup, albumArt itself has to be non-null here.
     */
    void updateMediaSession(){
        if(playerFragment != null){
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

            if(PlayerFragment.playingLocal){
                if(PlayerFragment.currentSong != null){
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, PlayerFragment.currentSong.getTitle());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, PlayerFragment.currentSong.getArtist());
                }
            }else{
                if(PlayerFragment.currentTrack != null){
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, PlayerFragment.currentTrack.getTitle());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "");
                }
            }

            // The instanceof check guards the cast. A failure while adding the bitmap is only
            // logged, and the rest of the metadata is still set.
            if(playerFragment.albumArt.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap() != null)
                try{
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap());
                } catch(Exception e){
                    e.printStackTrace();
                }
            session.setMetadata(metadataBuilder.build());

            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE);
            try{
                if(PlayerFragment.mediaPlayer != null)
                    stateBuilder.setState(PlayerFragment.mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, -1, 1);
            } catch(Exception e){
                e.printStackTrace();
            }
            session.setPlaybackState(stateBuilder.build());
            session.setActive(true);
        }


    }


    /**
     * Keeps the bind intent for setHost and hands out a new binder on each bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        bindIntent = intent;
        return new LocalBinder();
    }

    /**
     * Start path used by notification buttons. If the host is null or not a HomeActivity, the
     * error is only logged and playerFragment keeps any earlier value. The base return value is
     * START_STICKY, so a restart may arrive with a null intent, which handleIntent ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        try{
            playerFragment = ((HomeActivity)PlayerFragment.hostActivity).getPlayerFragment();
        } catch(Exception e){
            e.printStackTrace();
        }
        if(playerFragment != null)
            playerFragment.playbackClickListener = this;
        // Building the session first gives handleIntent a controller to send the action through.
        setupMediaSession();
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * When the app's task is removed, this cancels notification id 1, the id that showNotification
     * posts under.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent){
        super.onTaskRemoved(rootIntent);
        try{
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The service may still be in the started state after this; a later onStartCommand builds a
     * new session.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (session != null) session.release();
        return super.onUnbind(intent);
    }

    /**
     * Bind path: host has to be non-null. This fetches the fragment, builds the session and
     * replays the bind intent's action, which does nothing if the intent has no action.
     */
    public void setHost(PlayerProvider host){
        this.host = host;
        playerFragment = this.host.getPlayerFragment();
        if(playerFragment != null){
            playerFragment.playbackClickListener = this;

        }

        setupMediaSession();
        handleIntent(bindIntent);

    }

    /**
     * Maps a MediaActions string onto the matching transport control, ignoring case. Nothing
     * happens for a null intent or action, an unknown action, or before a session exists.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) return;

        String action = intent.getAction();

        if (controller != null && action.equalsIgnoreCase(MediaActions.ACTION_PLAY)) {
            controller.getTransportControls().play();
        } else if (controller != null && action.equalsIgnoreCase(MediaActions.ACTION_PAUSE)) {
            controller.getTransportControls().pause();
        } else if (controller != null && action.equalsIgnoreCase(MediaActions.ACTION_FAST_FORWARD)) {
            controller.getTransportControls().fastForward();
        } else if (controller != null && action.equalsIgnoreCase(MediaActions.ACTION_REWIND)) {
            controller.getTransportControls().rewind();
        } else if (controller != null && action.equalsIgnoreCase(MediaActions.ACTION_PREVIOUS)) {
            controller.getTransportControls().skipToPrevious();
        } else if (controller != null && action.equalsIgnoreCase(MediaActions.ACTION_NEXT)) {
            controller.getTransportControls().skipToNext();
        } else if (controller != null && action.equalsIgnoreCase(MediaActions.ACTION_STOP)) {
            controller.getTransportControls().stop();
        }
    }

    /**
     * Posts the ongoing notification under id 1 with Previous, the given play/pause action and
     * Next, then refreshes the session. It reads session's token and playerFragment's title text,
     * so both have to be set.
     */
    void showNotification(NotificationCompat.Action playPauseAction) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        createChannel();

        // Index 1 is the second action added, play/pause, so the collapsed view shows only that
        // button.
        android.support.v4.media.app.NotificationCompat.MediaStyle mediaStyle = new android.support.v4.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(1)
                .setMediaSession(session.getSessionToken());

        // Dismissing the notification restarts this service with ACTION_STOP, which handleIntent
        // turns into a stop transport control.
        Intent deleteIntent = new Intent(getApplicationContext(), MediaPlayerService.class);
        deleteIntent.setAction(MediaActions.ACTION_STOP);

        PendingIntent pdeleteIntent = PendingIntent.getService(getApplicationContext(), 1, deleteIntent, 0);

        // The subtitle is the artist for local songs and empty for remote tracks or when there is
        // no fragment.
        String content = "";
        if(playerFragment != null)
            if(PlayerFragment.playingLocal)
                content = PlayerFragment.currentSong.getArtist();

        Intent picIntent = new Intent(this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, picIntent, 0);

        Bitmap bitmap = null;

        // Any failure here, such as no fragment, no drawable or a non-bitmap drawable, leaves
        // bitmap null, and the default icon is used instead.
        try{
            bitmap = ((BitmapDrawable)playerFragment.albumArt.getDrawable()).getBitmap();
        } catch(Exception e){
            e.printStackTrace();
        }

        if(bitmap == null)
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_defaultmusic);

        int color = PrefHelper.getIntPref(PrefHelper.THEME_COLOR_KEY, getApplicationContext());

        NotificationCompat.Builder notificationBuilder;

        // API 26 and later need the channel id registered by createChannel; the older branch
        // builds the same notification without one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setStyle(mediaStyle)
                    .setSmallIcon(R.drawable.ic_music_notify)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDeleteIntent(pdeleteIntent)
                    .addAction(createAction(R.drawable.ic_skip_previous_notif, "Previous", MediaActions.ACTION_PREVIOUS))
                    .addAction(playPauseAction)
                    .addAction(createAction(R.drawable.ic_skip_next_notif, "Next", MediaActions.ACTION_NEXT))
                    .setContentTitle(playerFragment.titleText.getText()).setContentText(content)
                    .setLargeIcon(bitmap).setPriority(Notification.PRIORITY_MAX)
                    .setColor(color)
                    .setOngoing(true).setContentIntent(pendingIntent);
        } else{
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setStyle(mediaStyle)
                    .setSmallIcon(R.drawable.ic_music_notify)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDeleteIntent(pdeleteIntent)
                    .addAction(createAction(R.drawable.ic_skip_previous_notif, "Previous", MediaActions.ACTION_PREVIOUS))
                    .addAction(playPauseAction)
                    .addAction(createAction(R.drawable.ic_skip_next_notif, "Next", MediaActions.ACTION_NEXT))
                    .setContentTitle(playerFragment.titleText.getText()).setContentText(content)
                    .setLargeIcon(bitmap).setPriority(Notification.PRIORITY_MAX)
                    .setColor(color)
                    .setOngoing(true).setContentIntent(pendingIntent);
        }
        notificationBuilder.build();

        // A failed post is only logged, and the session update below still runs.
        try{
            notificationManager.notify(1, notificationBuilder.build());
        } catch(Exception e){
            e.printStackTrace();
        }
        updateMediaSession();

    }

    /**
     * Each button restarts this service with its action. All buttons share request code 1, but the
     * intents differ by action, so each button gets its own PendingIntent rather than overwriting
     * another.
     */
    final NotificationCompat.Action createAction(int icon, String title, String action) {
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);
        intent.setAction(action);

        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }

    /**
     * Shows Pause while the shared player is playing and Play otherwise, including when there is
     * no player, so the button offers the opposite of the current state.
     */
    @Override
    public void updatePlayPauseAction() {

        if(PlayerFragment.mediaPlayer != null && PlayerFragment.mediaPlayer.isPlaying()){
            showNotification(createAction(R.drawable.ic_pause_notif, "Pause", MediaActions.ACTION_PAUSE));
        }else{
            showNotification(createAction(R.drawable.ic_play_notif, "Play", MediaActions.ACTION_PLAY));
        }
    }
}
