/*
 * Stateless marker with one shared INSTANCE; Sentinel ignores its 0.
 */
package app.db.fair;

public final class AbsentSentinel extends Sentinel{
    public static final AbsentSentinel INSTANCE = new AbsentSentinel();

    public AbsentSentinel() {
        super(0);
    }
}
