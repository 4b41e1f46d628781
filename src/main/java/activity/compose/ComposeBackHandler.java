/*
 * Extends v_2 with an enabled flag, and on b() reads the held State at call time and invokes the
 * Function0 stored there, so the action always follows the latest state value.
 */
package activity.compose;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import c.v_2;

public final class ComposeBackHandler extends v_2 {
   public final State stateHolder;

   public ComposeBackHandler(final boolean enabled, final State state) {
      super(enabled);
      this.stateHolder = state;
   }

   @Override
   public final void b() {
      ((Function0)this.stateHolder.getValue()).invoke();
   }
}
