/*
 * Marker IllegalArgumentException subclass; it declares no members.
 */
package app.lanremex;

public final class InvalidCapabilityException extends IllegalArgumentException {
}
