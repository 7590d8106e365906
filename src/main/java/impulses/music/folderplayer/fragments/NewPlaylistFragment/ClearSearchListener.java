/*
 * Resets the search: hides the keyboard, empties the search box and refills the fragment's song
 * list with every song from HomeActivity.allSongs.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.view.View;

import impulses.music.folderplayer.activities.HomeActivity;

class ClearSearchListener implements View.OnClickListener {
    final NewPlaylistFragment fragment;

    ClearSearchListener(NewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
       fragment.hideKeyboard();
        this.fragment.searchEditText.setText("");
        // Emptying the text already fires the search watcher's refill, so the list is cleared
        // first to avoid adding every song twice.
        this.fragment.songs.clear();

        for(int i=0;i<HomeActivity.allSongs.size();i++)
            this.fragment.songs.add(HomeActivity.allSongs.get(i));

        this.fragment.adapter.notifyDataSetChanged();
    }
}
