/*
 * IllegalArgumentException subclass with no added fields or message.
 */
package app.lanremex;

public final class InvalidArgumentException extends IllegalArgumentException {
}
