/*
 * Holds one prefixed log tag, built once through Logger.tagWithPrefix, for constraint-tracking
 * logs.
 */
package work.constraints;

import androidx.work.Logger;

public final class WorkConstraintsTags {
  private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

  public static final String getTag() {
    return TAG;
  }
}
