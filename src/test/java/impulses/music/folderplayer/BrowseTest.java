/*
 * Robolectric tests that start the app on small WAV libraries built in a temporary folder and
 * drive its folder, song, album and artist screens with clicks and finger touches. After each step
 * they check the rows shown, the play queue and its position, the song the player is playing, and
 * which bottom sheet or back-stack screen is on top. assertPlaying ties the queue,
 * HomeActivity.queuePosition and PlayerFragment's media player together, and waits up to five
 * seconds for playback to start. The tall screen qualifier gives the lists room to lay out every
 * row of these small libraries, so findViewByPosition can reach each one.
 */
package impulses.music.folderplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.fragments.PlayerFragment.PlayerFragment;
import impulses.music.folderplayer.host.Host;
import impulses.music.folderplayer.models.Playlist;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: browsing the library by folder, song, album and artist, and the song option sheets. */
@Config(qualifiers = "w480dp-h1600dp")
public class BrowseTest extends AppTest
{
    @Test
    @SuppressWarnings("unchecked")
    public void foldersListEachFolderWithUpToThreeTitlesAndGoBack() throws Exception
    {
        // fourFolders gives Jazz three songs, Pop four and Rock two, so each folder row shows a
        // different title count.
        HomeActivity home = startHome(fourFolders());

        home.secondTabIcon.performClick();
        idle();
        RecyclerView folders = home.findViewById(R.id.all_folders_recycler);
        // A row is the folder name followed by at most three titles, with "More" added only past
        // three (Pop's four songs). Folders come out as Jazz, Pop, Rock and titles sorted within a
        // folder, even though b.wav was written before a.wav.
        assertEquals(Arrays.asList("Jazz | Charlie | Delta | Echo", "Pop | P1 | P2 | P3 | More", "Rock | Alpha | Bravo"),
                Host.rows(folders));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) folders.getAdapter();
        // A holder bound first to Pop (three titles and "More") and then to Rock must read back
        // only Rock's two titles, with nothing left over from the larger bind.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(folders, 0);
        adapter.bindViewHolder(reused, 1); // a row scrolled out and reused for a smaller folder
        adapter.bindViewHolder(reused, 2);
        assertEquals(Arrays.asList("Rock", "Alpha", "Bravo"), Host.texts(reused.itemView));
        // The back button pops the folders screen, leaving the back stack empty.
        home.findViewById(R.id.all_folder_back_btn).performClick();
        idle();
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    } // foldersListEachFolderWithUpToThreeTitlesAndGoBack

    @Test
    public void emptyLibraryShowsEachListsEmptyText() throws Exception
    {
        // A null folder gives the app an empty library.
        HomeActivity home = startHome(null);

        home.secondTabIcon.performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_nofound_folder_fragment).getVisibility());
        // Each empty list hides itself and shows its own not-found text instead; the songs tab's
        // play-all button goes INVISIBLE rather than GONE.
        assertEquals(View.GONE, home.findViewById(R.id.all_folders_recycler).getVisibility());
        home.firstTabIcon.performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_nofound_song_fragment).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.play_all_fab_local).getVisibility());
        home.findViewById(R.id.tab_albums).performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_nofound_album_fragment).getVisibility());
        home.findViewById(R.id.tab_artists).performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_nofound_artist_fragment).getVisibility());
    } // emptyLibraryShowsEachListsEmptyText

    @Test
    public void folderSongsPlayAndEnterTheQueueByTheTapRules() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        // Row 1 of the home folder list is Rock, since Jazz sorts first.
        touch(home.findViewById(R.id.localMusicList_home), 1, false);
        assertEquals("Rock", text(home, R.id.folder_title));
        // Two songs give the plural "2 Songs"; Jazz's single song below gives "1 Song".
        assertEquals("2 Songs", text(home, R.id.folder_tracks_text));
        // Adding the folder to the queue only fills the queue, so only the titles are checked here
        // and not playback.
        home.findViewById(R.id.add_folder_to_queue_icon).performClick();
        assertEquals(Arrays.asList("Alpha", "Bravo"), queue());
        RecyclerView songs = home.findViewById(R.id.folder_content_recycler);
        // With the player closed, tapping Bravo appends it after the queued Alpha and Bravo and
        // plays it at position 2.
        touch(songs, 1, false); // the player is still closed: appended at the end
        assertPlaying(2, "Alpha", "Bravo", "Bravo");
        // Play-all replaces the queue with the folder's songs and starts at position 0.
        home.findViewById(R.id.folder_play_all_fab).performClick();
        assertPlaying(0, "Alpha", "Bravo");

        home.findViewById(R.id.folder_content_back_btn).performClick();
        idle();
        touch(home.findViewById(R.id.localMusicList_home), 0, false);
        assertEquals("1 Song", text(home, R.id.folder_tracks_text));
        // With a song already playing at position 0, the tapped Charlie goes in at position 1,
        // ahead of Bravo.
        touch(home.findViewById(R.id.folder_content_recycler), 0, false); // placed after the current song
        assertPlaying(1, "Alpha", "Charlie", "Bravo");
        // A held press opens the general bottom sheet for that song.
        touch(home.findViewById(R.id.folder_content_recycler), 0, true);
        assertEquals("Charlie", text(sheet(home, "general_bottom_sheet_dialog"), R.id.sheet_song_title));
    } // folderSongsPlayAndEnterTheQueueByTheTapRules

    @Test
    public void songsListPlaysTheTappedSongOrAllFromTheFirst() throws Exception
    {
        File music = twoFolders();
        // A second song titled Bravo, in Pop, makes two rows share one title.
        wav(new File(music, "Pop/x.wav"), "Bravo", "Pam", "Hits", 1000);
        HomeActivity home = startHome(music);

        home.firstTabIcon.performClick();
        idle();
        RecyclerView songs = home.findViewById(R.id.localMusicList);
        // Four songs sorted by title: Alpha, Bravo, Bravo, Charlie.
        assertEquals(4, Host.rows(songs).size());
        assertEquals("Charlie | Amy", Host.rows(songs).get(3));
        // Tapping row 2 queues the whole list and plays position 2.
        touch(songs, 2, false); // the second of two songs of one title
        assertPlaying(2, "Alpha", "Bravo", "Bravo", "Charlie");
        // Comparing paths shows that the second Bravo is the one playing, which a title check
        // could not tell apart from the first.
        assertEquals(HomeActivity.allSongs.get(2).getPath(), PlayerFragment.currentSong.getPath());
        home.findViewById(R.id.play_all_fab_local).performClick();
        assertPlaying(0, "Alpha", "Bravo", "Bravo", "Charlie");
        home.fourthTabIcon.performClick();
        idle();
        // Recents list the latest first: Alpha from play-all, then the second Bravo at row 1.
        tap(home.findViewById(R.id.view_recent_recycler), 1); // the second Bravo, played before
        assertEquals(HomeActivity.allSongs.get(2).getPath(), PlayerFragment.currentSong.getPath());
    } // songsListPlaysTheTappedSongOrAllFromTheFirst

    @Test
    public void albumPlaysTheTappedSongAllAndShuffled() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        home.firstTabIcon.performClick();
        idle();
        home.findViewById(R.id.tab_albums).performClick();
        idle();
        RecyclerView albums = home.findViewById(R.id.albums_recycler);
        // Albums are sorted by name, so Blue is at row 0 and Stones at row 1.
        assertEquals("Blue", Host.texts(albums.getLayoutManager().findViewByPosition(0)).get(0));
        touch(albums, 1, false);
        assertEquals("Stones", text(home, R.id.album_title));
        assertEquals("2 Songs", text(home, R.id.album_tracks_text));
        home.findViewById(R.id.album_play_all_fab).performClick();
        assertPlaying(0, "Alpha", "Bravo");
        RecyclerView songs = home.findViewById(R.id.view_album_recycler);
        // Tapping Bravo while Alpha plays at position 0 inserts it at position 1, ahead of the
        // queued Bravo.
        touch(songs, 1, false);
        assertPlaying(1, "Alpha", "Bravo", "Bravo");
        home.findViewById(R.id.album_shuffle_icon).performClick();
        // Shuffle keeps the same two songs in any order; sorting a copy from queue() makes the
        // check independent of that order, and play starts at position 0.
        assertEquals(Arrays.asList("Alpha", "Bravo"), sorted(queue()));
        assertPlaying(0, queue().toArray(new String[0]));
        touch(songs, 0, true);
        // The album screen's held press opens the local song sheet, not the general sheet.
        assertEquals("Alpha", text(sheet(home, "local_song_bottom_sheet"), R.id.sheet_song_title));
        home.findViewById(R.id.view_album_back_btn).performClick();
        idle();
        // Back returns to the album list, whose back-stack entry is named "albums".
        assertEquals("albums", top(home));
    } // albumPlaysTheTappedSongAllAndShuffled

    @Test
    public void artistPlaysTheTappedSongAndAddsAll() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        home.firstTabIcon.performClick();
        idle();
        home.findViewById(R.id.tab_artists).performClick();
        idle();
        RecyclerView artists = home.findViewById(R.id.artists_recycler);
        // Artists are sorted by name: Amy at row 0 and Zed at row 1.
        assertEquals("Zed", Host.texts(artists.getLayoutManager().findViewByPosition(1)).get(0));
        touch(artists, 0, false);
        assertEquals("Amy", text(home, R.id.artist_title));
        assertEquals("2 Songs", text(home, R.id.artist_tracks_text));
        RecyclerView songs = home.findViewById(R.id.view_artist_recycler);
        // Row 1 of Amy's songs is Charlie; the queue was empty, so it plays alone at position 0.
        touch(songs, 1, false);
        assertPlaying(0, "Charlie");
        // After the artist's songs are added, the queue is expected to be Alpha, Charlie, playing
        // Alpha at position 0.
        home.findViewById(R.id.add_artist_to_queue_icon).performClick();
        assertPlaying(0, "Alpha", "Charlie");
        // Tapping Charlie again, now that the player is open, inserts a copy right after the
        // current song, at position 1.
        touch(songs, 1, false);
        assertPlaying(1, "Alpha", "Charlie", "Charlie");
        home.findViewById(R.id.artist_play_fab).performClick();
        assertPlaying(0, "Alpha", "Charlie");
        home.findViewById(R.id.view_artist_back_btn).performClick();
        idle();
        assertEquals("artists", top(home));
    } // artistPlaysTheTappedSongAndAddsAll

    @Test
    public void newPlaylistFromTheSheetRefusesEmptyAndTakenNames() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        // Row 1 of the songs list is Bravo.
        Dialog dialog = addToPlaylistDialog(home, 1); // Bravo
        EditText name = dialog.findViewById(R.id.new_playlist_name);
        // A name of spaces alone counts as empty.
        name.setText("  ");
        dialog.findViewById(R.id.create_playlist_button).performClick();
        assertEquals("Enter Playlist Name!", String.valueOf(name.getError()));
        // The trailing space is trimmed before the playlist is stored as "Mix".
        name.setText("Mix ");
        dialog.findViewById(R.id.create_playlist_button).performClick();
        assertEquals(1, HomeActivity.playlistStore.getPlaylists().size());
        assertEquals("Mix", HomeActivity.playlistStore.getPlaylists().get(0).getName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.playlist_home).getVisibility());

        dialog = addToPlaylistDialog(home, 2);
        name = dialog.findViewById(R.id.new_playlist_name);
        // Both an exact copy and a copy with a leading space are refused, so names are trimmed
        // before they are compared with existing ones.
        for (String taken : new String[] {"Mix", " Mix"})
        {
            name.setText(taken);
            // The error is cleared first so each check reads the error of its own click.
            name.setError(null);
            dialog.findViewById(R.id.create_playlist_button).performClick();
            assertEquals("Playlist with same name exists!", String.valueOf(name.getError()));
        } // for taken
        assertEquals(1, HomeActivity.playlistStore.getPlaylists().size());
    } // newPlaylistFromTheSheetRefusesEmptyAndTakenNames

    @Test
    public void addingToAPlaylistRefusesASongAlreadyThere() throws Exception
    {
        HomeActivity home = startHome(twoFolders());
        // The playlist is added straight to the store, without going through any dialog.
        HomeActivity.playlistStore.addPlaylist(new Playlist("Mix"));

        ListView lists = addToPlaylistDialog(home, 0).findViewById(R.id.add_to_playlist_list);
        // Item 0 is the only playlist, Mix; a null view is enough for this click.
        lists.performItemClick(null, 0, 0);
        assertEquals("Added to Playlist : Mix", ShadowToast.getTextOfLatestToast());
        assertEquals("Alpha", HomeActivity.playlistStore.getPlaylists().get(0).getTracks().get(0).getSong().getTitle());
        lists = addToPlaylistDialog(home, 0).findViewById(R.id.add_to_playlist_list);
        // The same song offered again leaves the playlist at one track and shows a different
        // toast.
        lists.performItemClick(null, 0, 0);
        assertEquals("Song already present in Playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, HomeActivity.playlistStore.getPlaylists().get(0).getTracks().size());
    } // addingToAPlaylistRefusesASongAlreadyThere

    @Test
    public void editedTagsReachTheMediaStoreAndTheLists() throws Exception
    {
        HomeActivity home = startHome(twoFolders());

        home.firstTabIcon.performClick();
        idle();
        RecyclerView songs = home.findViewById(R.id.localMusicList);
        // Row 1 is Bravo (album Stones).
        touch(songs, 1, true);
        sheet(home, "local_song_bottom_sheet").findViewById(R.id.sheet_edit_tags).performClick();
        idle();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edit_tag_title)).setText("Bingo");
        ((EditText) form.findViewById(R.id.edit_tag_artist)).setText("Yan");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Bingo still sorts between Alpha and Charlie, so the edited song stays at row 1 and shows
        // its new title and artist.
        assertEquals("Bingo | Yan", Host.texts(songs.getLayoutManager().findViewByPosition(1)).stream()
                .collect(java.util.stream.Collectors.joining(" | ")));
        // Exactly one MediaStore row carries the new title; it has the new artist and the album
        // left untouched.
        try (Cursor row = home.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Media.TITLE + "=?", new String[] {"Bingo"}, null))
        {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Yan", row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
            assertEquals("Stones", row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
        } // try
    } // editedTagsReachTheMediaStoreAndTheLists

    /** Long-presses song position of the songs list and picks the sheet's "Add to playlist". */
    static Dialog addToPlaylistDialog(HomeActivity home, int position)
    {
        // Opens the songs tab only when a screen other than "local" is on top of the back stack.
        if (!"local".equals(top(home)))
        {
            home.firstTabIcon.performClick();
            idle();
        } // if
        touch(home.findViewById(R.id.localMusicList), position, true);
        sheet(home, "local_song_bottom_sheet").findViewById(R.id.sheet_add_to_playlist).performClick();
        idle();
        // The dialog returned is whichever one Robolectric saw shown last, here the one opened by
        // the sheet's item.
        return ShadowDialog.getLatestDialog();
    } // addToPlaylistDialog

    static View sheet(HomeActivity home, String tag)
    {
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag in the message when no fragment carries that tag.
        assertNotNull(tag + " not shown", sheet);
        return sheet.getView();
    } // sheet

    static String top(HomeActivity home)
    {
        FragmentManager fm = home.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // An empty back stack gives "" rather than a name.
        return count == 0 ? "" : fm.getBackStackEntryAt(count - 1).getName();
    } // top

    static String text(Object parent, int id)
    {
        // parent must be a View or a HomeActivity; any other type fails the cast.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((HomeActivity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    } // text

    static List<String> sorted(List<String> list)
    {
        // Sorts the given list in place and returns that same list.
        Collections.sort(list);
        return list;
    } // sorted

    /** The queue holds titles, and the player plays the one at position. */
    static void assertPlaying(int position, String... titles) throws InterruptedException
    {
        assertEquals(Arrays.asList(titles), queue());
        assertEquals(position, HomeActivity.queuePosition);
        // Host.idleUntil gives up after 5000 ms and reports whether playback started.
        assertTrue(Host.idleUntil(() -> PlayerFragment.mediaPlayer.isPlaying(), 5000));
        // titles[position] is the song the player must be on.
        assertEquals(titles[position], PlayerFragment.currentSong.getTitle());
    } // assertPlaying

    File fourFolders() throws Exception
    {
        // Starts from twoFolders and adds Delta and Echo to Jazz and P1 to P4 to Pop.
        File music = twoFolders();
        wav(new File(music, "Jazz/d.wav"), "Delta", "Amy", "Blue", 1000);
        wav(new File(music, "Jazz/e.wav"), "Echo", "Amy", "Blue", 1000);
        for (int i = 1; i <= 4; i++)
        {
            wav(new File(music, "Pop/p" + i + ".wav"), "P" + i, "Pam", "Hits", 1000);
        } // for i
        return music;
    } // fourFolders

    /**
     * Hides AppTest.idle for calls made in this class and moves the main looper's clock ahead 100
     * ms, rather than only running what is already due. AppTest.touch still calls its own idle,
     * since static calls are bound where they are written.
     */
    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    } // idle
} // BrowseTest
