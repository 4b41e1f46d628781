/*
 * Singleton subclass of X0.D_2, reached through the shared INSTANCE field.
 */
package reflect.objectid;

public final class NoObjectIdGenerator extends X0.D_2 {
   public static final NoObjectIdGenerator INSTANCE = new NoObjectIdGenerator();
}
