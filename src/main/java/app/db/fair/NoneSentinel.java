/*
 * Stateless marker with one shared INSTANCE; Sentinel ignores its 0.
 */
package app.db.fair;

public final class NoneSentinel extends Sentinel{
    public static final NoneSentinel INSTANCE = new NoneSentinel();

    public NoneSentinel() {
        super(0);
    }
}
