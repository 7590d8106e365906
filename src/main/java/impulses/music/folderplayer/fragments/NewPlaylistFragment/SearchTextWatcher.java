/*
 * Filters the song list as the search text changes: on every change the fragment's songs list is
 * rebuilt from HomeActivity.allSongs and the adapter redrawn.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.text.Editable;
import android.text.TextWatcher;

import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.models.Song;

class SearchTextWatcher implements TextWatcher {
    final NewPlaylistFragment fragment;

    SearchTextWatcher(NewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text restores the full library in its original order.
        if(s.toString().equals("")){
            this.fragment.songs.clear();

            for(int index=0;index<HomeActivity.allSongs.size();index++)
                this.fragment.songs.add(HomeActivity.allSongs.get(index));
        }
        else {
            this.fragment.songs.clear();
            for (int index = 0; index < HomeActivity.allSongs.size(); index++) {
                Song song = HomeActivity.allSongs.get(index);
                // Case-insensitive substring match on the title with the query trimmed, so "  Love
                // " keeps "Lovely Day"; text of only spaces trims to empty and matches every
                // title.
                if (song.getTitle().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                    this.fragment.songs.add(song);
                }
            }
        }
        this.fragment.adapter.notifyDataSetChanged();
    }

    public void afterTextChanged(Editable editable) {
    }
}
