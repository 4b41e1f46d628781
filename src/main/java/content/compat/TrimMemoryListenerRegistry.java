/*
 * Declares paired add and remove methods for trim-memory listeners of type m0.a_2.
 */
package content.compat;

public interface TrimMemoryListenerRegistry {
   void addOnTrimMemoryListener(m0.a_2 listener);

   void removeOnTrimMemoryListener(m0.a_2 listener);
}
