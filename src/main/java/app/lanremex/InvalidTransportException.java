/*
 * Plain IllegalArgumentException subclass without extra state or message.
 */
package app.lanremex;

public final class InvalidTransportException extends IllegalArgumentException {
}
