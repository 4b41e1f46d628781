/*
 * Runtime-retained annotation combining an inclusion mode, a typing mode and class members; unset
 * class members return o_2.class, Void.class or o1.l_2.class, and the two modes default to
 * DEFAULT_INCLUSION and DEFAULT_TYPING.
 */
package app.json.annotations;

import X0.o_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonSerialize {
   JsonIncludeMode include() default JsonIncludeMode.DEFAULT_INCLUSION;

   Class using() default o_2.class;

   Class contentUsing() default o_2.class;

   Class keyUsing() default o_2.class;

   Class nullsUsing() default o_2.class;

   Class as() default Void.class;

   Class keyAs() default Void.class;

   Class contentAs() default Void.class;

   TypingMode typing() default TypingMode.DEFAULT_TYPING;

   Class contentConverter() default o1.l_2.class;

   Class converter() default o1.l_2.class;
}
