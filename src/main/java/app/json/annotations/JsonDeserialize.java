/*
 * Runtime-retained annotation whose members each name a class; unset members return Void.class or
 * one of the X0.j_2, q_2 and o1.l_2 classes, read back through reflection.
 */
package app.json.annotations;

import X0.q_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonDeserialize {
   Class using() default X0.j_2.class;

   Class contentUsing() default X0.j_2.class;

   Class keyUsing() default q_2.class;

   Class as() default Void.class;

   Class keyAs() default Void.class;

   Class contentAs() default Void.class;

   Class builder() default Void.class;

   Class contentConverter() default o1.l_2.class;

   Class converter() default o1.l_2.class;
}
