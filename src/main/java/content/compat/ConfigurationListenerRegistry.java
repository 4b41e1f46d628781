/*
 * Declares paired add and remove methods for configuration-change listeners of type m0.a_2.
 */
package content.compat;

public interface ConfigurationListenerRegistry {
   void addOnConfigurationChangedListener(m0.a_2 listener);

   void removeOnConfigurationChangedListener(m0.a_2 listener);
}
