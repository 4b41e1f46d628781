/*
 * Runtime-retained annotation with two string members defaulting to "build" and "with".
 */
package app.json.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonPojoBuilder {
   String buildMethodName() default "build";

   String withPrefix() default "with";
}
