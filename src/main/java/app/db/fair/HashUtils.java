/*
 * Computes prime * (token.hashCode() + seed), wrapping on int overflow.
 */
package app.db.fair;

public abstract class HashUtils {
    public static int combineHash(final String token, int seed, int prime) {
        return prime * (token.hashCode() + seed);
    }
}
