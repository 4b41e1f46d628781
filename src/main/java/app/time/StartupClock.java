/*
 * Captures System.nanoTime() once, when the class is first initialized.
 */
package app.time;

public abstract class StartupClock {
   public static final int ZERO = 0;
   public static final long START_NANOS = System.nanoTime();
}
