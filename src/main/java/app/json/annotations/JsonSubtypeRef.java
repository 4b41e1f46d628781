/*
 * Runtime-retained annotation holding one required Class value, readable by reflection.
 */
package app.json.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonSubtypeRef {
   Class value();
}
