/*
 * Five inclusion constants; JsonSerialize.include defaults to the last one, DEFAULT_INCLUSION.
 */
package app.json.annotations;

public enum JsonIncludeMode {
   ALWAYS,
   NON_NULL,
   NON_DEFAULT,
   NON_EMPTY,
   DEFAULT_INCLUSION;
}
