/*
 * Marker interface extending NoOpLambda, with no members of its own.
 */
package app.model;

public interface Described extends NoOpLambda {
}
