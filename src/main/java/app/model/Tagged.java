/*
 * Marker interface extending NoOpLambda, declaring no members.
 */
package app.model;

public interface Tagged extends NoOpLambda {
}
