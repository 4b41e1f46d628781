/*
 * Immutable holder of object-id settings: a property name, a scope class, generator and resolver
 * types, and an alwaysAsId flag. DEFAULT uses X0.C_2.e as the name, Object as the scope, a null
 * generator and alwaysAsId false.
 */
package reflect.objectid;

import Q0.h0_2;

public final class ObjectIdInfo {
   public static final ObjectIdInfo DEFAULT;
   public final boolean alwaysAsId;
   public final Class generatorType;
   public final X0.C_2 propertyName;
   public final Class resolverType;
   public final Class scope;

   static {
      X0.C_2 name = X0.C_2.e;
      DEFAULT = new ObjectIdInfo(name, Object.class, (Class)null, false, (Class)null);
   }

   public ObjectIdInfo(final X0.C_2 propertyName, final Class scope, final Class generatorType, final boolean alwaysAsId, final Class resolverType) {
      this.propertyName = propertyName;
      this.scope = scope;
      this.generatorType = generatorType;
      this.alwaysAsId = alwaysAsId;
      // A null resolver falls back to h0_2.class, so resolverType is never null, DEFAULT included.
      this.resolverType = resolverType == null ? h0_2.class : resolverType;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ObjectIdInfo: propName=");
      builder.append(this.propertyName);
      builder.append(", scope=");
      builder.append(o1.j_2.y(this.scope));
      builder.append(", generatorType=");
      // For DEFAULT, o1.j_2.y receives a null generator type here.
      builder.append(o1.j_2.y(this.generatorType));
      builder.append(", alwaysAsId=");
      builder.append(this.alwaysAsId);
      return builder.toString();
   }
}
