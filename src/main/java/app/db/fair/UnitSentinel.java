/*
 * Stateless marker with one shared INSTANCE; super(0) passes an ignored value.
 */
package app.db.fair;

public final class UnitSentinel extends Sentinel {
    public static final UnitSentinel INSTANCE = new UnitSentinel();
    public UnitSentinel() {
        super(0);
    }
}
