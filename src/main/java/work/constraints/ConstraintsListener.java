/*
 * Callback contract for reacting to changed work constraints and for being reset.
 */
package work.constraints;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintsListener {
  void onConstraintsChanged(Iterable<WorkSpec> workSpecs);

  void reset();
}
