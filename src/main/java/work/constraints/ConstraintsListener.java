package work.constraints;

import o1.r_2;

/**
 * Callback for changes in tracked work constraints.
 */
public interface ConstraintsListener {
  /**
   * Receives the work specs whose constraints changed.
   */
  void onConstraintsChanged(Iterable<r_2> workSpecs);

  void reset();
}
