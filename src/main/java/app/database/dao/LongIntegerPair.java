/*
 * Immutable holder pairing a primitive long key with a nullable Integer sequence.
 */
package app.database.dao;

public final class LongIntegerPair {
    public final long key;
    public final Integer sequence;

    public LongIntegerPair(final long key, final Integer sequence) {
        this.key = key;
        this.sequence = sequence;
    }
}
