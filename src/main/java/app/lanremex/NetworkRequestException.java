/*
 * IllegalArgumentException subclass that adds no fields or message.
 */
package app.lanremex;

public final class NetworkRequestException extends IllegalArgumentException {
}
