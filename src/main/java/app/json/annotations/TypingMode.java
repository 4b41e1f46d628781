/*
 * Three typing constants; JsonSerialize.typing defaults to DEFAULT_TYPING.
 */
package app.json.annotations;

public enum TypingMode {
   DYNAMIC,
   STATIC,
   DEFAULT_TYPING;
}
