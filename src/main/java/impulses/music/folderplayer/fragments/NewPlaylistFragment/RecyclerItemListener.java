/*
 * Song list touch handler: each tap toggles a song in HomeActivity.selectedSongs, updates the
 * fragment's count label and flips the row's checkbox, while long presses and scroll changes are
 * ignored.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import impulses.music.folderplayer.R;
import impulses.music.folderplayer.activities.HomeActivity;
import impulses.music.folderplayer.listeners.RecyclerItemClickListener;
import impulses.music.folderplayer.models.Song;

class RecyclerItemListener extends RecyclerItemClickListener {
    final NewPlaylistFragment fragment;

    RecyclerItemListener(NewPlaylistFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    public void onScrollingChanged(boolean scrollingStarted) {
    }

    public boolean onItemClick(RecyclerView recyclerView, View v, int position, long id) {
        Song s = this.fragment.songs.get(position);
        // Membership decides the direction: a selected song is removed and the count drops by one,
        // otherwise it is added and the count rises by one.
        if (HomeActivity.selectedSongs.contains(s)) {
            HomeActivity.selectedSongs.remove(s);
            this.fragment.selectedCount--;
        } else {
            HomeActivity.selectedSongs.add(s);
            this.fragment.selectedCount++;
        }
        this.fragment.selectedCountText.setText(String.valueOf(this.fragment.selectedCount) + " selected");
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.is_selected_checkbox);
        // Flipping the box shows the change at once; notifyItemChanged then rebinds the row, which
        // sets the box from selectedSongs again.
        checkBox.setChecked(!checkBox.isChecked());
        this.fragment.adapter.notifyItemChanged(position);
        // Returning false for both click kinds reports the tap as not consumed.
        return false;
    }

    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return false;
    }
}
