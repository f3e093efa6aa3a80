/*
 * Marker IllegalStateException subclass with no members of its own.
 */
package app.lanremex;

public final class NetworkStateException extends IllegalStateException {
}
