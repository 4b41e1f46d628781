/*
 * Runtime-retained annotation with one Class member that defaults to D_2.class.
 */
package app.json.annotations;

import X0.D_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonUsingValue {
   Class value() default D_2.class;
}
