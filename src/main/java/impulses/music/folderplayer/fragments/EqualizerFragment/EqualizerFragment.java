/*
 * Keeps one static Equalizer attached to the player's audio session with five bands. Each slider's
 * progress, 0 to 3000, maps to a level of -1500 to 1500 by subtracting MAX_LEVEL. Levels go into
 * HomeActivity.playbackLevels, which onViewCreated points at the saved state's own array. The
 * on/off state is kept both in a static flag and in the saved state. apply is the only place an
 * Equalizer is created, and the sliders change the live instance only when one exists.
 */
package impulses.music.folderplayer.fragments.EqualizerFragment;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;

/**
 * Five band levels (millibels, -1500..1500) and an on/off switch, kept in HomeActivity's playback
 * state and applied to the player's audio session.
 */
public class EqualizerFragment extends Fragment implements
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The largest cut or boost in either direction. It also offsets slider progress so that
     * progress 0 means -1500.
     */
    static final int MAX_LEVEL = 1500;
    static final int[] BAND_IDS = {R.id.eq_band_0, R.id.eq_band_1, R.id.eq_band_2, R.id.eq_band_3,
            R.id.eq_band_4};
    /**
     * Static, so it lives as long as the static MediaPlayer rather than one fragment view; apply
     * replaces it.
     */
    static Equalizer equalizer;

    /**
     * (Re)binds the equalizer to this audio session with the stored levels and switch. The levels
     * are read from playbackState, which HomeSetupTask always creates.
     */
    public static void apply(int audioSessionId) {
        // Frees the old instance before a new one is made for the new session.
        if (equalizer != null) {
            equalizer.release();
        }
        // Created at priority 0 and bound to the given session.
        equalizer = new Equalizer(0, audioSessionId);
        // Walks the five bands by index, so the stored levels array needs at least five entries.
        // The index is passed as a short.
        for (short band = 0; band < BAND_IDS.length; band++) {
            // Levels lie within ±1500, so the cast to short keeps the value.
            equalizer.setBandLevel(band, (short) HomeActivity.playbackState.getLevels()[band]);
        }
        equalizer.setEnabled(HomeActivity.playbackEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equalizer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here playbackLevels is the saved state's own array, so edits reach both.
        HomeActivity.playbackLevels = HomeActivity.playbackState.getLevels();
        // An equalizer is made here only if none exists and the player already exists. Otherwise
        // the sliders change only the stored levels, which take effect the next time apply runs.
        if (equalizer == null && PlayerFragment.mediaPlayer != null) {
            apply(PlayerFragment.mediaPlayer.getAudioSessionId());
        }
        Switch enabledSwitch = (Switch) view.findViewById(R.id.eq_switch);
        enabledSwitch.setChecked(HomeActivity.playbackEnabled);
        enabledSwitch.setOnCheckedChangeListener(this);
        for (int band = 0; band < BAND_IDS.length; band++) {
            SeekBar seekBar = (SeekBar) view.findViewById(BAND_IDS[band]);
            // Gives 3001 steps, from -1500 to +1500.
            seekBar.setMax(2 * MAX_LEVEL);
            // For example, a stored level of -600 puts the slider at 900.
            seekBar.setProgress(HomeActivity.playbackLevels[band] + MAX_LEVEL);
            // The band index is kept on the slider so one listener can serve all five.
            seekBar.setTag(band);
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both copies are updated, so the next apply and the saved state agree.
        HomeActivity.playbackEnabled = isChecked;
        HomeActivity.playbackState.setEnabled(isChecked);
        if (equalizer != null) {
            equalizer.setEnabled(isChecked);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int band = (Integer) seekBar.getTag();
        // For example, progress 2100 stores and applies 600. The stored level changes even when no
        // equalizer exists.
        HomeActivity.playbackLevels[band] = progress - MAX_LEVEL;
        if (equalizer != null) {
            equalizer.setBandLevel((short) band, (short) (progress - MAX_LEVEL));
        }
    }

    /**
     * Touch start and stop need nothing; each progress change is applied at once.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
