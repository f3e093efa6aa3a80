/*
 * Plain IllegalStateException subclass carrying no extra state or message.
 */
package app.lanremex;

public final class SessionStateException extends IllegalStateException {
}
