/*
 * Back arrow handler for the folder list: a click runs the hosting activity's onBackPressed, the
 * same as the system back key.
 */
package impulses.music.folderplayer.fragments.AllFoldersFragment;

import android.view.View;

class FolderBackClickListener implements View.OnClickListener {
    
    final FolderFragment fragment;
    
    FolderBackClickListener(FolderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {

        fragment.getActivity().onBackPressed();
    }
}
