package androidx.leanback.widget;

/**
 * The app's focus helpers for leanback grids. The served leanback (1.0.0) has these setters on the
 * grid's layout manager but not on the grid, so they sit in leanback's package, where that layout
 * manager, which decides whether focus may leave the grid, is reachable.
 */
public final class GridFocus {

  private GridFocus() {
  }

  /**
   * Lets focus leave the grid through its first row (front) and through its last row (end).
   */
  public static void setFocusOutAllowed(BaseGridView grid, boolean throughFront, boolean throughEnd) {
    grid.mLayoutManager.setFocusOutAllowed(throughFront, throughEnd);
  }

  /**
   * Lets focus leave the grid sideways: through its start side and through its end side.
   */
  public static void setFocusOutSideAllowed(BaseGridView grid, boolean throughStart, boolean throughEnd) {
    grid.mLayoutManager.setFocusOutSideAllowed(throughStart, throughEnd);
  }
}
