package work.constraints;

import j1.h_2;

public final class WorkConstraintsTags {
  /**
   * Computed once when the class loads and shared by every call to getTag.
   */
  private static final String TAG = h_2.i("WorkConstraintsTracker");

  public static final String getTag() {
    return TAG;
  }
}
