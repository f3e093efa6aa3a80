/*
 * Plain IllegalStateException subclass; it defines no members of its own.
 */
package app.lanremex;

public final class ConnectionStateException extends IllegalStateException {
}
