/*
 * Runtime-retained annotation with arrays of b_2 and c_2 values and a prepend flag.
 */
package app.json.annotations;

import Y0.b_2;
import Y0.c_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAppend {
   b_2[] attrs() default {};

   c_2[] props() default {};

   boolean prepend() default false;
}
