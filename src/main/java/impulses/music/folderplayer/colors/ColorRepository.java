/*
 * Holds three fixed lists of twelve hex colour strings each, paired by index, and hands each one
 * out through a static getter. For example, index 0 links theme #4682b4 with background #2b5070
 * and accent #9cc3e6.
 */
package impulses.music.folderplayer.colors;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The theme colours offered in settings, with the player background and the accent that go with
 * each, paired by index.
 */
public class ColorRepository {

    /**
     * All three lists must keep the same length and order, because a colour's index picks its
     * background and accent.
     */
    static final ArrayList<String> THEME_COLORS = new ArrayList<>(Arrays.asList(
            "#4682b4", "#009688", "#e91e63", "#673ab7", "#ff5722", "#4caf50",
            "#3f51b5", "#795548", "#607d8b", "#f44336", "#00bcd4", "#9c27b0"));

    static final ArrayList<String> BACKGROUND_COLORS = new ArrayList<>(Arrays.asList(
            "#2b5070", "#00574f", "#8c1240", "#3d2270", "#a1360f", "#2e6b31",
            "#262f6e", "#4a332b", "#3a4c55", "#922820", "#007281", "#5e1769"));

    static final ArrayList<String> ACCENT_COLORS = new ArrayList<>(Arrays.asList(
            "#9cc3e6", "#7fd6cc", "#f48fb1", "#b39ddb", "#ffab91", "#a5d6a7",
            "#9fa8da", "#bcaaa4", "#b0bec5", "#ef9a9a", "#80deea", "#ce93d8"));

    /**
     * Returns the shared list itself, so any change a caller makes is seen by every later caller
     * of this getter.
     */
    public static ArrayList<String> getThemeColors() {
        return THEME_COLORS;
    }

    public static ArrayList<String> getBackgroundColors() {
        return BACKGROUND_COLORS;
    }

    public static ArrayList<String> getAccentColors() {
        return ACCENT_COLORS;
    }
}
