/*
 * Empty package-private class with no members or behavior.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

class Placeholder {
}
