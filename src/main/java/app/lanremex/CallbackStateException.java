/*
 * Marker IllegalStateException subclass with no added fields or message.
 */
package app.lanremex;

public final class CallbackStateException extends IllegalStateException {
}
