package com.ralvalor;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ComposableDispatcher implements Function2 {

   public final int kind;

   public final int changed;

   /**
    * Argument order is changed then kind, the reverse of the field order, so callers pass the change
    * flags first.
    */
   public ComposableDispatcher( int changed, int kind ) {
      this.kind = kind;
      this.changed = changed;
   }

   @Override
   public final Object invoke( Object composer, Object flags ) {
      // Kind 0, the one left, restarts HermesApp with those change flags; the
      // Kotlin composables get the compiler's own restart lambdas.
      return AppKt.HermesApp$lambda$1$lambda$0(this.changed, (Composer)composer, (Integer)flags);
   }
}
