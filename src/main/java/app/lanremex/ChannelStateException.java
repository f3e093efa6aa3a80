/*
 * IllegalStateException subclass that carries no extra state or message.
 */
package app.lanremex;

public final class ChannelStateException extends IllegalStateException {
}
