/*
 * Starts a new ColorUpdateTask, then schedules updateRunnable on the fragment's handler to run 400
 * ms later.
 */
package impulses.music.folderplayer.fragments.PlayerFragment;

class ScheduleTaskRunnable implements Runnable {
  final PlayerFragment fragment;

  ScheduleTaskRunnable(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    // A new task is created on every run because an AsyncTask instance can be executed only once.
    fragment.new ColorUpdateTask().execute();
    fragment.handler.postDelayed(fragment.updateRunnable, 400);
  }
}
