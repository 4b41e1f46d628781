/*
 * Static helpers that register a broadcast receiver and start a foreground service through
 * Context. Registration takes one of two paths, chosen by bit 4 of flags and by whether a
 * permission was passed.
 */
package content.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat {
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
      Intent intent;
      // A not-exported receiver without a permission is guarded by the app's own dynamic receiver permission.
      if ((flags & 4) != 0 && permission == null) {
         permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
         // Any result other than 0 stops registration with a RuntimeException that names the
         // permission.
         int granted = a.a_2.w(context, permission);
         if (granted != 0) {
            throw new RuntimeException(A.r_2.t("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
         }

         // This four-argument overload passes no flags, so the generated permission alone limits
         // who can send.
         intent = context.registerReceiver(receiver, filter, permission, handler);
      } else {
         // Only bit 1 of flags is forwarded; for example, flags 5 with a permission given takes
         // this path and passes 1.
         intent = context.registerReceiver(receiver, filter, permission, handler, flags & 1);
      }

      return intent;
   }

   public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
      return context.startForegroundService(intent);
   }
}
