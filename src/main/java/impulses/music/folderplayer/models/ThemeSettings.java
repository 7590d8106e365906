/*
 * Theme options: an enabled flag, a lock flag, an opacity and a color. setColor also copies the
 * new color into two static fields, so code that reads sharedColor or lastColor sees the latest
 * color set on any instance.
 */
package impulses.music.folderplayer.models;

import android.graphics.Color;

public class ThemeSettings {

    /**
     * Starts at the same fixed default as the instance color until setColor runs.
     */
    public static int sharedColor = Color.parseColor("#4682b4");
    /**
     * Stays 0 until the first setColor call.
     */
    public static int lastColor;

    private boolean enabled = true;
    private boolean locked = false;
    /**
     * Defaults to 0.4; setOpacity stores any float without clamping.
     */
    private float opacity = 0.4f;

    private int color = Color.parseColor("#4682b4");

    public ThemeSettings(){

    }

    public void setColor(int color) {
        this.color = color;
        sharedColor = this.color;
        lastColor = this.color;
    }

    public int getColor() {
        return color;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public boolean isLocked(){
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
}
