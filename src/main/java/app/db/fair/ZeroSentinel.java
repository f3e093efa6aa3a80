/*
 * Stateless marker with one shared INSTANCE; Sentinel discards its 0.
 */
package app.db.fair;

public final class ZeroSentinel extends Sentinel{
    public static final ZeroSentinel INSTANCE = new ZeroSentinel();

    public ZeroSentinel() {
        super(0);
    }
}
