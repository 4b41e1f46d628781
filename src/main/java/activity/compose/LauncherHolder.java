/*
 * Holds a launcher that is assigned after construction and forwards launch input to it; calling
 * launch before the field is set throws IllegalStateException.
 */
package activity.compose;

import kotlin.Unit;

public final class LauncherHolder {
   public f.c_2 launcher;

   public final void launch(Object input) {
      f.c_2 current = this.launcher;
      Unit result;
      if (current != null) {
         current.a(input);
         result = Unit.INSTANCE;
      } else {
         result = null;
      }

      if (result == null) {
         String message = "Launcher has not been initialized";
         throw new IllegalStateException(message.toString());
      }
   }
}
