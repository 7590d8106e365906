/*
 * Plain state bean for playback: a position, a five-slot levels array, repeat and shuffle modes,
 * and an enabled flag.
 */
package impulses.music.folderplayer.models;

public class PlaybackState {

    int position;
    /**
     * Five zeroed slots by default; setLevels replaces the whole array and may change its length.
     */
    int[] levels = new int[5];
    /**
     * Both modes start at -1 until a setter stores another value.
     */
    short repeatMode = -1;
    short shuffleMode = -1;

    public boolean enabled = true;

    public PlaybackState(){

    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public short getRepeatMode() {
        return repeatMode;
    }

    /**
     * Returns the stored array itself, so writes through it change this state.
     */
    public int[] getLevels() {
        return levels;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void setLevels(int[] levels){
        this.levels = levels;
    }

    public void setRepeatMode(short repeat){
        this.repeatMode = repeat;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public short getShuffleMode() {
        return shuffleMode;
    }

    public void setShuffleMode(short shuffleMode) {
        this.shuffleMode = shuffleMode;
    }
}
