package androidx.leanback.widget;

/**
 * The app's focus helpers for leanback grids. They sit in leanback's package because a grid's
 * layout manager, which decides whether focus may leave the grid, is reachable only from here.
 */
public final class k1_2 {

  private k1_2() {
  }

  /**
   * Lets focus leave the grid through its first row (front) and through its last row (end).
   */
  public static void a(BaseGridView grid, boolean throughFront, boolean throughEnd) {
    grid.mLayoutManager.setFocusOutAllowed(throughFront, throughEnd);
  }

  /**
   * Lets focus leave the grid sideways: through its start side and through its end side.
   */
  public static void b(BaseGridView grid, boolean throughStart, boolean throughEnd) {
    grid.mLayoutManager.setFocusOutSideAllowed(throughStart, throughEnd);
  }
}
