/*
 * A one-shot coroutine body that pushes a new enabled flag into an n_2 owner. It may call a() on
 * the owner's current m_2 instance, then stores the flag in owner.a and runs the owner's callback
 * c if one is set. create builds a fresh copy bound to the same owner and flag. invoke runs that
 * copy at once, and because the body never suspends it finishes before returning.
 */
package activity.compose;

import activity.compose.m_2;
import activity.compose.n_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StateUpdateCoroutine extends G2.i_2 implements Function2 {
   public final n_2 owner;
   public final boolean $enabled;

   public StateUpdateCoroutine(final n_2 owner, final boolean enabled, final Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.$enabled = enabled;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      return new StateUpdateCoroutine(this.owner, this.$enabled, continuation);
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      // Every invoke goes through create, so each run gets its own coroutine object rather than
      // reusing this one.
      StateUpdateCoroutine coroutine = (StateUpdateCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      F2.a_2 suspended = F2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      n_2 owner = this.owner;
      boolean enabled = this.$enabled;
      // Leaving the enabled state while active cancels the running back instance.
      if (!enabled && owner.a) {
         m_2 instance = owner.f;
         if (instance != null) {
            instance.a();
         }
      }

      // The flag is stored only after the check above, which compares the old owner.a with the new
      // value; storing it first would make owner.a false whenever enabled is false, so the cancel
      // would never run.
      owner.a = enabled;
      Function0 onChange = owner.c;
      // c is optional, and a null value simply skips the notification.
      if (onChange != null) {
         onChange.invoke();
      }

      return Unit.INSTANCE;
   }
}
