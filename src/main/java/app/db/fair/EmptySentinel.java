/*
 * Stateless marker with one shared INSTANCE; the super(0) argument is ignored.
 */
package app.db.fair;

public final class EmptySentinel extends Sentinel{
    public static final EmptySentinel INSTANCE = new EmptySentinel();
    public EmptySentinel() {
        super(0);
    }
}
