/*
 * A hashable key that identifies a method or constructor by its name and exact parameter types,
 * usable in hash maps and sets. Constructors are keyed under an empty name, so only their
 * parameter types tell them apart.
 */
package reflect.objectid;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class MemberKey {
   /**
    * Shared zero-length array that replaces null parameter types, so equals and hashCode never
    * meet a null array.
    */
   public static final Class[] EMPTY_TYPES = new Class[0];
   public final Class[] parameterTypes;
   public final String name;

   public MemberKey(final Method method) {
      this(method.getName(), method.getParameterTypes());
   }

   public MemberKey(final Constructor constructor) {
      this("", constructor.getParameterTypes());
   }

   public MemberKey(final String name, final Class[] parameterTypes) {
      this.name = name;
      this.parameterTypes = parameterTypes == null ? EMPTY_TYPES : parameterTypes;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = false;
      if (other == this) {
         return true;
      } else if (other == null) {
         return false;
      } else if (other.getClass() != MemberKey.class) {
         return false;
      } else {
         MemberKey key = (MemberKey) other;
         if (!this.name.equals(key.name)) {
            return false;
         } else {
            Class[] types = this.parameterTypes;
            int length = types.length;
            Class[] otherTypes = key.parameterTypes;
            if (otherTypes.length != length) {
               return false;
            } else {
               int i = 0;

               for (int end = length; i < end; ++i) {
                  // Types are compared by identity and position, so parameters (int, String) and
                  // (String, int) give different keys.
                  if (otherTypes[i] != types[i]) {
                     return equal;
                  }
               }

               equal = true;
               return equal;
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      // Only the name and the parameter count feed the hash, so overloads with equal arity share a
      // hash while equals still separates them.
      return this.name.hashCode() + this.parameterTypes.length;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.name);
      return t.q_2.g(builder.append("("), this.parameterTypes.length, "-args)");
   }
}
