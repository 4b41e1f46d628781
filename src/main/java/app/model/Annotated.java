/*
 * Marker interface combining NoOpLambda and Described, adding no members.
 */
package app.model;

public interface Annotated extends NoOpLambda, Described {
}
