/*
 * A launcher that forwards a(input) to a LauncherHolder, which throws if its launcher is still
 * unset, while b() always throws UnsupportedOperationException, so callers cannot unregister it by
 * hand.
 */
package activity.compose;

import androidx.compose.runtime.State;

public final class RememberedLauncher extends f.c_2 {
   public final LauncherHolder delegate;
   public final State resultState;

   public RememberedLauncher(final LauncherHolder delegate, final State resultState) {
      this.delegate = delegate;
      this.resultState = resultState;
   }

   @Override
   public final void a(final Object input) {
      this.delegate.launch(input);
   }

   @Override
   public final void b() {
      String message = "Registration is automatically handled by rememberLauncherForActivityResult";
      throw new UnsupportedOperationException(message);
   }
}
