package androidx.leanback.widget;

import android.view.View;

/**
 * The app's helpers for the playback controls row. They sit in leanback's package because the
 * docks holding the primary and secondary controls are reachable only from here.
 */
public final class PlaybackControlsVisibility {

  private PlaybackControlsVisibility() {
  }

  /**
   * Hides the primary and secondary controls of the row.
   */
  public static void hideControls(PlaybackControlsRowPresenter.ViewHolder holder) {
    setControlsVisibility(holder, View.GONE);
  }

  /**
   * Shows the primary and secondary controls of the row.
   */
  public static void showControls(PlaybackControlsRowPresenter.ViewHolder holder) {
    setControlsVisibility(holder, View.VISIBLE);
  }

  private static void setControlsVisibility(PlaybackControlsRowPresenter.ViewHolder holder,
      int visibility) {
    holder.mControlsDock.setVisibility(visibility);
    holder.mSecondaryControlsDock.setVisibility(visibility);
  }
}
