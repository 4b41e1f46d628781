/*
 * Runs teardown when the effect is disposed, with kind choosing what to release. Kind 0 calls b()
 * on a LauncherHolder's launcher, kind 1 calls e() on a ComposeBackHandler, kind 2 calls e() on an
 * n_2, and any other kind clears field e of a p1.a_2. The owner's type must match the kind, or the
 * cast throws ClassCastException.
 */
package activity.compose;

import androidx.compose.runtime.DisposableEffectResult;

import activity.compose.n_2;

import kotlin.Unit;

public final class LauncherDisposableEffect implements DisposableEffectResult {
   public final int kind;
   public final Object owner;

   public LauncherDisposableEffect(final Object owner, final int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void dispose() {
      switch (this.kind) {
         case 0:
            LauncherHolder holder = (LauncherHolder)this.owner;
            f.c_2 launcher = holder.launcher;
            Unit result;
            if (launcher != null) {
               launcher.b();
               result = Unit.INSTANCE;
            } else {
               result = null;
            }

            // A null result means no launcher was ever assigned to the holder, so disposal fails
            // loudly instead of silently doing nothing.
            if (result == null) {
               String message = "Launcher has not been initialized";
               throw new IllegalStateException(message.toString());
            }
            break;
         case 1:
            ((ComposeBackHandler)this.owner).e();
            break;
         case 2:
            ((n_2)this.owner).e();
            break;
         default:
            ((p1.a_2)this.owner).e = null;
      }

   }
}
